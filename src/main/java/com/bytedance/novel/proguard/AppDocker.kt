package com.bytedance.novel.proguard

import android.content.Context
import com.bytedance.novel.pangolin.PangolinDocker

/** The host's docker bound to the app it serves. */
class AppDocker(val app: Context, val docker: PangolinDocker) : PangolinDocker {
    companion object {
        fun wrap(app: Context, docker: PangolinDocker): AppDocker = AppDocker(app, docker)
    }
}
