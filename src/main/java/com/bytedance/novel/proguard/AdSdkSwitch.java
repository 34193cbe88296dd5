package com.bytedance.novel.proguard;

import com.bykv.vk.openvk.TTVfSdk;

public class AdSdkSwitch {
    /** True when the host initialised the Vf ad SDK; false means the open ad SDK serves ads. */
    public static boolean useVfSdk() {
        return TTVfSdk.getVfManager() != null;
    }
}
