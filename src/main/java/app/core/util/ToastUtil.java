package app.core.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.forgery.altercation.novelty.aligames.OApplication;

/**
 * Toasts on the app context: a short toast, a long message, and a long warning in the centre.
 * An empty text shows nothing.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showWarning(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    private static void show(String msg, int duration, boolean centre) {
        if (TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(OApplication.getInstance(), msg, duration);
        if (centre) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
