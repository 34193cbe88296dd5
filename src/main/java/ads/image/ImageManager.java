/*
 * Loads a URL into an ImageView through the first loader that is available and logs which source
 * it picked. Any exception, including one thrown by the SDK lookups, is caught and printed instead
 * of being passed to the caller.
 */
package ads.image;

import android.os.Bundle;
import android.widget.ImageView;

import com.bytedance.novel.proguard.AdSdkSwitch;
import com.bytedance.novel.proguard.NovelLogger;

public class ImageManager {

    /**
     * A loader set on ImageLoaderConfig takes precedence. Otherwise AdSdkSwitch.useVfSdk() picks
     * which SDK's loader is fetched. When that loader is null, nothing is loaded.
     */
    public static void displayImage(String url, ImageView imageView) {
        try {
            if (ImageLoaderConfig.INSTANCE.getImageLoader() != null) {
                NovelLogger.INSTANCE.w("ImageManager", "use developer ImageLoader");
                ImageLoaderConfig.INSTANCE.getImageLoader().loadImage(url, imageView);
            } else {
                NovelLogger.INSTANCE.w("ImageManager", "use open_ad_sdk ImageLoader");
                if (AdSdkSwitch.useVfSdk()) {
                    // Each SDK's manager is asked through getExtra, with an empty Bundle, for its
                    // own TTImageLoader type; the two branches differ only in package.
                    com.bykv.vk.openvk.TTImageLoader imageLoader = com.bykv.vk.openvk.TTVfSdk.getVfManager().getExtra(com.bykv.vk.openvk.TTImageLoader.class, new Bundle());
                    if (imageLoader != null) {
                        NovelLogger.INSTANCE.w("ImageManager", "oppo imageLoader != null");
                        // Chains from(url).to(imageView) to start the load, and the caller is
                        // never told whether it worked.
                        imageLoader.from(url).to(imageView);
                    }
                } else {
                    com.bytedance.sdk.openadsdk.TTImageLoader imageLoader = com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager().getExtra(com.bytedance.sdk.openadsdk.TTImageLoader.class, new Bundle());
                    if (imageLoader != null) {
                        NovelLogger.INSTANCE.w("ImageManager", "imageLoader != null");
                        imageLoader.from(url).to(imageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
