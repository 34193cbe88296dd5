/*
 * A GridLayoutManager that passes context, span count, orientation and reverse flag straight to
 * its superclass, adding nothing.
 */
package com.aligames.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class IndexGridLayoutManager extends GridLayoutManager {
    public IndexGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
