package com.bytedance.novel.proguard;

import android.app.Activity;
import android.widget.FrameLayout;

import reader.core.ReaderClient;

/** Base of the reader's menus: a view over the reader it controls, kept in h. */
public abstract class se extends FrameLayout {
    protected final ReaderClient h;

    public se(Activity activity, ReaderClient reader) {
        super(activity);
        h = reader;
    }

    /** The menu's layout. */
    public abstract int a();

    /** The reader turned the page. */
    public void b() {
    }

    /** The reader's settings changed. */
    public void c() {
    }

    /** The current theme. */
    public int Q() {
        return h.u().o();
    }

    /** The current chapter. */
    public int U() {
        return h.u().g();
    }

    /** Switches the reader to the theme and redraws the page in it. */
    public void l(int theme) {
        h.u().theme = theme;
        h.E0();
    }
}
