package com.bytedance.novel.proguard;

import android.app.Activity;
import android.view.View;

/**
 * An ad placed in the reader: its render state (0 new, 1 rendering, 2 rendered, 3 failed,
 * 4 released), its view and size, when it was shown and whether the reader disliked it.
 */
public abstract class ReaderAd {
    private final String type;
    protected final PageClient client;
    private int state;
    private View view;
    private float width;
    private float height;
    private long showTime;
    private boolean disliked;
    private int dislikePosition = -1;
    private String dislikeReason;
    private int shows;
    private int clicks;

    public ReaderAd(String type, PageClient client) {
        this.type = type;
        this.client = client;
    }

    /** Prepares the ad before the page that holds it is drawn. */
    public abstract void onPreDraw(Activity activity, PageClient client);

    public abstract boolean isVertical();

    public abstract String getMediaType();

    public abstract void release();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The ad's type and state, for the log. */
    public String describe() {
        return type + "#" + state;
    }

    public String describeWithDislike() {
        return describe() + (disliked ? " disliked" : "");
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setDislikeChoice(int position, String reason) {
        dislikePosition = position;
        dislikeReason = reason;
    }

    /** The content the ad stands in, if the client offers one. */
    public Content getContent() {
        return client.getService(Content.class);
    }

    /** Where a rendered ad is put on the page, if the client offers one. */
    public Slot getSlot() {
        return client.getService(Slot.class);
    }

    /** The view kept for the ad until a page takes it. */
    public View getView() {
        return view;
    }

    public void recordClick() {
        clicks++;
    }

    public void recordShow() {
        shows++;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public interface Content {
        String getTitle();
    }

    public interface Slot {
        /** Puts the rendered ad on the page; null when no page shows it now. */
        Object place();
    }
}
