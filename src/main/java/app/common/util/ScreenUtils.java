/*
 * Reads the app's display metrics for screen width and dp conversion.
 */
package app.common.util;

import android.util.DisplayMetrics;

import com.forgery.altercation.novelty.aligames.OApplication;

public class ScreenUtils {
    private static DisplayMetrics metrics() {
        return OApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(int dp) {
        // Rounds to nearest: density 2.75 and 10 dp give 27.5, so 28 px.
        return Math.round(dp * metrics().density);
    }
}
