package com.bytedance.novel.proguard;

import com.bykv.vk.openvk.TTVfSdk;

public class ds {
    /** True when the host initialised the Vf ad SDK; false means the open ad SDK serves ads. */
    public static boolean a() {
        return TTVfSdk.getVfManager() != null;
    }
}
