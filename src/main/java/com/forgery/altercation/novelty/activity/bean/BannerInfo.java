/*
 * One banner entry that pairs an icon with a jump URL, both stored as strings.
 */
package com.forgery.altercation.novelty.activity.bean;

public class BannerInfo {
    private String jump_url;
    private String icon;

    public String getJump_url() {
        return jump_url;
    }

    public String getIcon() {
        return icon;
    }
}
