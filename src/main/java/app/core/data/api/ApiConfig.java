/*
 * Builds every server URL the app requests by joining a base address with a fixed path; each
 * getter names one endpoint and delegates to url.
 */
package app.core.data.api;

/**
 * The app's request URLs: each is the base address, the setting "novelty.api.base", plus a path.
 */
public class ApiConfig {
    /**
     * Holds no state; the base is not cached, so every getter follows the current property.
     */
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String url(String path) {
        // Read on every call, so a change to the system property affects the next URL built; when
        // unset, the local default is used.
        String base = System.getProperty("novelty.api.base", "http://localhost:8080/");
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    public String getActCenterUrl() {
        return url("activity/center");
    }

    public String getActivityReportUrl() {
        return url("activity/report");
    }

    public String getActivityWeekUrl() {
        return url("activity/week");
    }

    public String getNewbiesRedReceiveUrl() {
        return url("newbies/red_receive");
    }

    public String getTaskGameUrl() {
        return url("task/game");
    }

    public String getGameCardUrl() {
        return url("game/card");
    }

    public String getNewbiesIndexUrl() {
        return url("newbies/index");
    }

    public String getNewbiesTaskRewardUrl() {
        return url("newbies/task_reward");
    }

    public String getNewbiesTaskUrl() {
        return url("newbies/task");
    }

    public String getNewbiesTask5Url() {
        return url("newbies/task5");
    }

    public String getPartJobIndexUrl() {
        return url("part/index");
    }

    public String getPartRewardUrl() {
        return url("part/reward");
    }

    public String getPartNewbieTaskUrl() {
        return url("part/newbie_task");
    }

    public String getFindUrl() {
        return url("account/find");
    }

    public String getVerifyUrl() {
        return url("account/verify_code");
    }

    public String getExchangeUrl() {
        return url("account/exchange");
    }

    public String getExchangeByPhoneUrl() {
        return url("account/exchange_phone");
    }

    public String getRewardUrl() {
        return url("reward/template");
    }

    public String getSignUrl() {
        return url("sign/in");
    }

    public String getSignTaskUrl() {
        return url("sign/task");
    }

    public String getClaimUrl() {
        return url("sign/claim");
    }

    public String getAuthUrl() {
        return url("bind/auth");
    }

    public String getBindUrl() {
        return url("bind/mobile");
    }

    public String getBannerUrl() {
        return url("index/banner");
    }

    public String getGameListUrl() {
        return url("index/game_list");
    }

    public String getSearchUrl() {
        return url("index/search");
    }
}
