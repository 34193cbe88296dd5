package com.bytedance.novel.data.source

/** Where the reader's books come from. */
interface NovelDataSource {
    companion object {
        var default: NovelDataSource? = null
            private set

        @JvmStatic
        fun setDefaultSource(source: NovelDataSource) {
            default = source
        }
    }
}
