/*
 * Writes the reader's debug, info and error lines to Android's log under one SDK tag; i runs
 * String.format on its arguments first.
 */
package com.bytedance.novel.proguard;

import android.util.Log;

/** The reader's logger. */
public class ReaderLogger {
    private static final String TAG = NovelLogger.INSTANCE.tag("Reader");

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
