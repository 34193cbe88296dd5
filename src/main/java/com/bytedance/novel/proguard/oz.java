package com.bytedance.novel.proguard;

/**
 * The reader's settings and position. The reader keeps it up to date; the menus read it. Themes:
 * 2 yellow, 3 green, 4 blue, 5 black, anything else white. Page-turning modes: 1 simulation,
 * 2 sliding, 3 translation, 4 up/down.
 */
public class oz {
    public int theme = 1;
    public int pageTurningMode = 1;
    public boolean nightMode;
    public int autoReadGear = 1;
    public int chapterIndex;
    public int leftBound;
    public int rightBound;
    public int step = 1;

    public int o() {
        return theme;
    }

    public int p() {
        return pageTurningMode;
    }

    public boolean r() {
        return nightMode;
    }

    /** The auto-read speed gear, 1 to 7. */
    public int q() {
        return autoReadGear;
    }

    public int g() {
        return chapterIndex;
    }

    public int i() {
        return leftBound;
    }

    public int d() {
        return rightBound;
    }

    public int b() {
        return step;
    }
}
