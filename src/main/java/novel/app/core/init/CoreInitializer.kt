/*
 * Marks the given NovelCore as started by setting its started flag.
 */
package novel.app.core.init

import android.content.Context
import novel.app.core.NovelCore

object CoreInitializer {
    fun initialize(core: NovelCore, context: Context) {
        core.started = true
    }
}
