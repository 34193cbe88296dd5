package com.bytedance.novel.proguard;

import android.app.Activity;
import android.view.View;

/**
 * An ad placed in the reader: its render state (0 new, 1 rendering, 2 rendered, 3 failed,
 * 4 released), its view and size, when it was shown and whether the reader disliked it.
 */
public abstract class ek {
    private final String type;
    protected final gf client;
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

    public ek(String type, gf client) {
        this.type = type;
        this.client = client;
    }

    /** Prepares the ad before the page that holds it is drawn. */
    public abstract void a(Activity activity, gf client);

    public abstract boolean l();

    public abstract String m();

    public abstract void n();

    public int f() {
        return state;
    }

    public void a(int state) {
        this.state = state;
    }

    /** The ad's type and state, for the log. */
    public String e() {
        return type + "#" + state;
    }

    public String g() {
        return e() + (disliked ? " disliked" : "");
    }

    public void a(boolean disliked) {
        this.disliked = disliked;
    }

    public void a(int position, String reason) {
        dislikePosition = position;
        dislikeReason = reason;
    }

    /** The content the ad stands in, if the client offers one. */
    public Content c() {
        return client.a(Content.class);
    }

    /** Where a rendered ad is put on the page, if the client offers one. */
    public Slot d() {
        return client.a(Slot.class);
    }

    /** The view kept for the ad until a page takes it. */
    public View h() {
        return view;
    }

    public void p() {
        clicks++;
    }

    public void o() {
        shows++;
    }

    public void a(long showTime) {
        this.showTime = showTime;
    }

    public void a(View view) {
        this.view = view;
    }

    public void a(float width) {
        this.width = width;
    }

    public void b(float height) {
        this.height = height;
    }

    public interface Content {
        String getTitle();
    }

    public interface Slot {
        /** Puts the rendered ad on the page; null when no page shows it now. */
        Object q();
    }
}
