// Stand-in for the ad SDK's image loader: hands the work on to the app's ImageLoader.
package com.bytedance.sdk.openadsdk;

import android.widget.ImageView;

import app.common.util.ImageLoader;

public class TTImageLoader {
    public Request from(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void to(ImageView view) {
            ImageLoader.getInstance().load(view, url);
        }
    }
}
