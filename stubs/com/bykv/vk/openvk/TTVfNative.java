// Stand-in for the Vf ad SDK's ad loader type: only the reward-video load listener.
package com.bykv.vk.openvk;

public interface TTVfNative {
    interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject rdVideoObject);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject rdVideoObject);
    }
}
