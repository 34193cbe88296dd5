/*
 * A LinearLayoutManager that passes context, orientation and reverse flag straight to its
 * superclass.
 */
package com.aligames.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class IndexLinLayoutManager extends LinearLayoutManager {
    public IndexLinLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
