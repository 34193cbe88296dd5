package com.aligames.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view whose shape comes from the background its layout gives it. */
public class ShapeTextView extends TextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
