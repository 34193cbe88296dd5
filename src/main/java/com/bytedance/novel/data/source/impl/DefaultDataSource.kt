package com.bytedance.novel.data.source.impl

import android.content.Context
import com.bytedance.novel.data.source.NovelDataSource

/** The books of the app given. */
class DefaultDataSource(val context: Context) : NovelDataSource
