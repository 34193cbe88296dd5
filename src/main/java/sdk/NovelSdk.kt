/*
 * Acts as the public entry point. init checks the API level, wraps the docker with the application
 * context, sets up NovelCore.instance and registers a DefaultDataSource. start then runs
 * CoreInitializer on that same NovelCore.instance.
 */
package sdk

import android.content.Context
import android.os.Build
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.pangolin.PangolinDocker
import com.bytedance.novel.proguard.AppDocker
import com.bytedance.novel.proguard.NovelLogger
import novel.app.core.NovelCore
import novel.app.core.init.CoreInitializer

/**
 * @suppress 这里是对外提供的Sdk入口
 */
object NovelSdk {

    private val platformName = NovelLogger.INSTANCE.tag("Pangolin")

    /**
     * 初始化NovelSdk
     */
    fun init(docker: PangolinDocker, app: Context) {
        // The VerifyError is thrown before any setup, so an unsupported device is left with no
        // core or data source configured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw VerifyError("NovelSDK: System Version is lower than 21")
        }
        val wrappedDocker = AppDocker.wrap(app, docker)
        NovelCore.instance.setup(wrappedDocker, app)
        NovelDataSource.setDefaultSource(DefaultDataSource(app))
    }

    fun isDebugMode(): Boolean {
        return BuildConfig.NOVEL_DEBUG_MODE
    }

    fun start(context: Context) {
        CoreInitializer.initialize(NovelCore.instance, context)
    }
}
