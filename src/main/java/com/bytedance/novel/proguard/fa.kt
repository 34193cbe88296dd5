package com.bytedance.novel.proguard

import android.content.Context
import com.bytedance.novel.pangolin.PangolinDocker

/** The host's docker bound to the app it serves. */
class fa(val app: Context, val docker: PangolinDocker) : PangolinDocker {
    companion object a {
        fun a(app: Context, docker: PangolinDocker): fa = fa(app, docker)
    }
}
