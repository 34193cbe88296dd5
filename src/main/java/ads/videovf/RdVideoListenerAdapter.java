/*
 * Partial RdVideoVfListener: the cached callback that takes the video object is a no-op, while the
 * load, argument-free cached and error callbacks stay abstract.
 */
package ads.videovf;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;

public abstract class RdVideoListenerAdapter implements TTVfNative.RdVideoVfListener {
    public void onRdVideoCached(TTRdVideoObject rdVideoObject) {
    }

    public abstract void onRdVideoVrLoad(TTRdVideoObject rdVideoObject);

    public abstract void onRdVideoCached();

    public abstract void onError(int code, String message);
}
