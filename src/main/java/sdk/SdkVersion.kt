package sdk

import com.bykv.vk.openvk.TTVfSdk
import com.bytedance.novel.proguard.AdSdkSwitch
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * sdk版本
 */
object SdkVersion {
    fun getSdkVersion(): String {
        // Only one ad SDK is queried, chosen by AdSdkSwitch.useVfSdk().
        return if(AdSdkSwitch.useVfSdk()){
            TTVfSdk.getVfManager().sdkVersion
        }else{
            TTAdSdk.getAdManager().sdkVersion
        }
    }
}
