package com.bytedance.novel.proguard;

import android.util.Log;

/** The SDK's logger. */
public class cj {
    public static final cj a = new cj();

    /** The log tag for a part of the SDK. */
    public String a(String name) {
        return "NovelSdk." + name;
    }

    public void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void a(String tag, String msg) {
        Log.w(tag, msg);
    }
}
