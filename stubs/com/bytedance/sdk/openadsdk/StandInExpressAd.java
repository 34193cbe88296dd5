// Stand-in for an express ad the ad SDK would load: render() answers on the main looper with a
// plain placeholder view, and show/click/dislike stand for what the user does with the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class StandInExpressAd implements TTNativeExpressAd {
    private final int imageMode;
    private final String renderError;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    /** renderError, when not null, makes render fail with that message. */
    public StandInExpressAd(Context context, int imageMode, String renderError) {
        this.imageMode = imageMode;
        this.renderError = renderError;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (renderError != null) listener.onRenderFail(view, renderError, 101);
                else listener.onRenderSuccess(view, 320f, 180f);
            }
        });
    }

    public void show() {
        listener.onAdShow(view, imageMode);
    }

    public void click() {
        listener.onAdClicked(view, imageMode);
    }

    public void dislike(int position, String reason) {
        dislike.onSelected(position, reason, false);
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }
}
