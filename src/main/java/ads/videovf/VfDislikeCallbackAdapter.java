package ads.videovf;

import com.bykv.vk.openvk.TTVfDislike;
import com.bytedance.novel.proguard.cj;

public class VfDislikeCallbackAdapter implements TTVfDislike.DislikeInteractionCallback {
    public void onShow() {
        cj.a.b("AbsDislikeInteractionCallback", "onShow");
    }

    /**
     * The enforce flag is dropped. Subclasses override the two-argument overload below, which does
     * nothing by default.
     */
    public void onSelected(int position, String value, boolean enforce) {
        onSelected(position, value);
    }

    public void onCancel() {
        cj.a.b("AbsDislikeInteractionCallback", "onCancel");
    }

    public void onRefuse() {
        cj.a.b("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {

    }
}
