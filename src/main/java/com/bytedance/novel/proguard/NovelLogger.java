package com.bytedance.novel.proguard;

import android.util.Log;

/** The SDK's logger. */
public class NovelLogger {
    public static final NovelLogger INSTANCE = new NovelLogger();

    /** The log tag for a part of the SDK. */
    public String tag(String name) {
        return "NovelSdk." + name;
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
