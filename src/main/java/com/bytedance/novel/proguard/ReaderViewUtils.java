package com.bytedance.novel.proguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

/** The reader's view helpers. */
public class ReaderViewUtils {
    /** Dp to px, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The colour with its alpha scaled by the factor. */
    public static int scaleAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
