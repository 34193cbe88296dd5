// Stand-in for the renamed ("Vf") ad SDK's entry point: init makes its manager available.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Bundle;

public class TTVfSdk {
    private static Manager manager;

    public static void init(Context context) {
        manager = new Manager();
    }

    /** Null until the host initialised this SDK. */
    public static Manager getVfManager() {
        return manager;
    }

    public static class Manager {
        public String getSDKVersion() {
            return "stand-in-vf-1.0";
        }

        public <T> T getExtra(Class<T> type, Bundle bundle) {
            return type == TTImageLoader.class ? type.cast(new TTImageLoader()) : null;
        }
    }
}
