// Stand-in for the ad SDK's entry point: its manager answers the version and the image loader.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public class TTAdSdk {
    private static final Manager MANAGER = new Manager();

    public static Manager getAdManager() {
        return MANAGER;
    }

    public static class Manager {
        public String getSDKVersion() {
            return "stand-in-ad-1.0";
        }

        public <T> T getExtra(Class<T> type, Bundle bundle) {
            return type == TTImageLoader.class ? type.cast(new TTImageLoader()) : null;
        }
    }
}
