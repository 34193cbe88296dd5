package com.bytedance.novel.proguard;

/** The paging step that makes room for ad pages. */
public class AdPagingProcessor implements PagingProcessor {
}
