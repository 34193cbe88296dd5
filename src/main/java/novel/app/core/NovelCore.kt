package novel.app.core

import android.content.Context
import com.bytedance.novel.pangolin.PangolinDocker

/** The SDK's core: the docker and app it was set up with, and whether it has started. */
class NovelCore {
    var docker: PangolinDocker? = null
        private set
    var app: Context? = null
        private set
    var started = false
        internal set

    fun setup(docker: PangolinDocker, app: Context) {
        this.docker = docker
        this.app = app
    }

    companion object {
        val instance = NovelCore()
    }
}
