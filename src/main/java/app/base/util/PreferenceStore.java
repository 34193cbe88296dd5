/*
 * Wraps the private SharedPreferences file "novelty" as a process-wide singleton; reads of missing
 * keys give null and writes go through apply.
 */
package app.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.forgery.altercation.novelty.aligames.OApplication;

/**
 * The app's key-value store, kept in one SharedPreferences file. A missing key reads as null.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return OApplication.getInstance().getSharedPreferences("novelty", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
