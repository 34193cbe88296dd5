package sdk

import com.bytedance.novel.proguard.SdkConfig

/**
 * @suppress 对外提供的配置对象
 */
class NovelConfig(appId: String, appName: String, appVersionName: String, appVersionCode: Int,
                  channel: String, isDebug: Boolean, isPreload: Boolean, siteId: String,
                  preAdCodeId: String, midAdCodeId: String, endAdCodeId: String,
                  excitingAdCodeId: String, interstitialCodeId: String, bannerAdCodeId: String, novelVersion: String, jsonFileName: String, normalFontSize: String,readerMode:Int)
    : SdkConfig(appName, channel, appVersionName, appVersionCode, appId, "", isDebug, isPreload, siteId, preAdCodeId, midAdCodeId, endAdCodeId, excitingAdCodeId, interstitialCodeId, bannerAdCodeId, novelVersion, jsonFileName, normalFontSize, readerMode)
