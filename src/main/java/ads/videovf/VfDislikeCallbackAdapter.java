/*
 * Dislike callback for the VF SDK, with the same behaviour as the ads.dislike adapter: show,
 * cancel and refuse write an info log, and a selection drops the enforce flag and forwards to an
 * empty overload that subclasses can override.
 */
package ads.videovf;

import com.bykv.vk.openvk.TTVfDislike;
import com.bytedance.novel.proguard.NovelLogger;

public class VfDislikeCallbackAdapter implements TTVfDislike.DislikeInteractionCallback {
    public void onShow() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onShow");
    }

    public void onSelected(int position, String value, boolean enforce) {
        onSelected(position, value);
    }

    public void onCancel() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {

    }
}
