/*
 * Holds only the empty nested OtherAdsBean, the type of GameListBean's other_ad.
 */
package com.forgery.altercation.novelty.index.bean;

public class IndexHeaderItem {
    public static class OtherAdsBean {
    }
}
