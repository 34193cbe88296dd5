package app.base.common;

import android.content.Intent;

import com.forgery.altercation.novelty.aligames.OApplication;

public class ActivityLauncher {
    /**
     * Starts the named activity from the app context, with string extras given as key, value
     * pairs.
     */
    public static void startActivity(String className, String... keyValues) {
        Intent intent = new Intent().setClassName(OApplication.getInstance(), className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        OApplication.getInstance().startActivity(intent);
    }
}
