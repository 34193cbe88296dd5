package com.bytedance.novel.proguard;

import android.util.Log;

/** The reader's logger. */
public class rz {
    private static final String TAG = cj.a.a("Reader");

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void c(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void f(String msg) {
        Log.e(TAG, msg);
    }
}
