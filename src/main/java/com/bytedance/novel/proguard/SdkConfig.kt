package com.bytedance.novel.proguard

/** The SDK's settings, as the host gives them. */
open class SdkConfig(val appName: String, val channel: String, val appVersionName: String, val appVersionCode: Int,
              val appId: String, val hostAid: String, val isDebug: Boolean, val isPreload: Boolean, val siteId: String,
              val preAdCodeId: String, val midAdCodeId: String, val endAdCodeId: String, val excitingAdCodeId: String,
              val interstitialCodeId: String, val bannerAdCodeId: String, val novelVersion: String, val jsonFileName: String,
              val normalFontSize: String, val readerMode: Int)
