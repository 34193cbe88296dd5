/*
 * Read-only user profile bean: every field is private with a plain getter, and nothing in this
 * class assigns one, so each value stays null until the object is filled from outside. Flags such
 * as is_done_checkin, bind_alipay and is_register are held as strings, so callers must compare
 * text rather than test booleans. Nested beans group the wx binding details, the default ad source
 * and the personal-centre bubble text.
 */
package com.forgery.altercation.novelty.user.bean;

public class UserInfo {
    private String userid;
    private String nickname;
    private String phone;
    private String avatar;
    private String is_done_checkin;
    private String usertoken;
    private String bind_alipay;
    private BindWxBean bind_wx;
    private String is_register;
    private GiveConfigBean give_config;
    private String mentor_expert;
    private DefaultShowAdBean default_show_ad;
    private BubbleBean bubble;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_done_checkin() {
        return is_done_checkin;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getBind_alipay() {
        return bind_alipay;
    }

    public BindWxBean getBind_wx() {
        return bind_wx;
    }

    public String getIs_register() {
        return is_register;
    }

    public GiveConfigBean getGive_config() {
        return give_config;
    }

    public String getMentor_expert() {
        return mentor_expert;
    }

    public DefaultShowAdBean getDefault_show_ad() {
        return default_show_ad;
    }

    public BubbleBean getBubble() {
        return bubble;
    }

    /**
     * GiveConfigBean declares no members, so give_config carries no readable values through this
     * class.
     */
    public static class GiveConfigBean {
    }

    public static class BindWxBean {
        /**
         * Kept as a string like the top-level flags, not a boolean.
         */
        private String wx_bind;
        private String appsecret;
        private String appid;

        public String getWx_bind() {
            return wx_bind;
        }

        public String getAppsecret() {
            return appsecret;
        }

        public String getAppid() {
            return appid;
        }
    }

    public static class DefaultShowAdBean {
        private String ad_source;

        public String getAd_source() {
            return ad_source;
        }
    }

    public static class BubbleBean {
        private String personal_center;

        public String getPersonal_center() {
            return personal_center;
        }
    }
}
