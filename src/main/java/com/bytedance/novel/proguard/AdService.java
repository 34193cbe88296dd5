package com.bytedance.novel.proguard;

/** The ad service a page's client offers: the paging presenter starts and destroys it. */
public interface AdService {
    void start();

    void destroy();
}
