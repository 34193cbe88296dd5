/*
 * Gives the OApplication instance wherever code needs a plain Context.
 */
package app.module.game.ui.util;

import android.content.Context;

import com.forgery.altercation.novelty.aligames.OApplication;

public class ContextHolder {
    public static Context getContext() {
        return OApplication.getInstance();
    }
}
