/*
 * Holds one row of the weekly page in fields that the class never sets and only exposes through
 * getters. Each field therefore stays null or zero unless something fills it from outside. Nested
 * beans carry the row's tasks, banners, stage links and recommended ads.
 */
package com.forgery.altercation.novelty.activity.bean;

import com.forgery.altercation.novelty.user.bean.SignRecommedsBean;

import java.util.List;

import app.common.base.adapter.BaseAdapter;

/** A row of the weekly activity page; item_type selects how it is shown. */
public class ActivityWeekItem implements BaseAdapter.MultiItem {
    /**
     * Stays 0 when unset, since an int field defaults to zero.
     */
    private int item_type;
    private String image;
    private String title;
    private String text;
    private String my_level;
    /**
     * The row's tasks, each holding a title and a reward amount.
     */
    private List<WeekTopTask> item_list;
    private List<BannerInfo> ad_config;
    /**
     * Width, height and the margin below are kept as strings, so a caller must parse them before
     * use.
     */
    private String width;
    private String height;
    private String magin;
    /**
     * The row's stage links: the current, up and down activities.
     */
    private WeekStageInfo item_stage;
    /**
     * Recommended ads reuse the sign page's RecommendAdBean type.
     */
    private List<SignRecommedsBean.RecommendAdBean> recommend_ad;
    /**
     * Kept exactly as received; no date parsing happens here.
     */
    private String end_time;

    public int getItemType() {
        return item_type;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMy_level() {
        return my_level;
    }

    public List<WeekTopTask> getItem_list() {
        return item_list;
    }

    public List<BannerInfo> getAd_config() {
        return ad_config;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getMagin() {
        return magin;
    }

    public WeekStageInfo getItem_stage() {
        return item_stage;
    }

    public List<SignRecommedsBean.RecommendAdBean> getRecommend_ad() {
        return recommend_ad;
    }

    public String getEnd_time() {
        return end_time;
    }
}
