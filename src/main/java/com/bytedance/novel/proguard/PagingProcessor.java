package com.bytedance.novel.proguard;

/** A step of the reader's paging. */
public interface PagingProcessor {
}
