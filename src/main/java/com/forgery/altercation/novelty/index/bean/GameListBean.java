/*
 * Read-only holder for a game list's other-ads bean, games, extra recommended ads and banners;
 * nothing here assigns a field, so each getter returns what was stored, null by default.
 */
package com.forgery.altercation.novelty.index.bean;

import java.util.List;

public class GameListBean {
    private IndexHeaderItem.OtherAdsBean other_ad;
    private List<GameInfo> list;
    private List<Object> recommend_ad_more;
    private List<Object> banners;

    public IndexHeaderItem.OtherAdsBean getOther_ad() {
        return other_ad;
    }

    public List<GameInfo> getList() {
        return list;
    }

    public List<Object> getRecommend_ad_more() {
        return recommend_ad_more;
    }

    public List<Object> getBanners() {
        return banners;
    }
}
