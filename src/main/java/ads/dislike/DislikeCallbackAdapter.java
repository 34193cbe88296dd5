/*
 * Adapts the SDK dislike callback so that show, cancel and refuse only write an info log under one
 * shared tag.
 */
package ads.dislike;

import com.bytedance.novel.proguard.NovelLogger;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallbackAdapter implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onShow() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onShow");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Drops the enforce flag and forwards to the two-argument overload below, which does
        // nothing unless a subclass overrides it.
        onSelected(position, value);
    }

    @Override
    public void onCancel() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        NovelLogger.INSTANCE.i("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {

    }
}
