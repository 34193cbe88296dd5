/*
 * One task of a weekly row: its title, and its reward money kept as a string.
 */
package com.forgery.altercation.novelty.activity.bean;

public class WeekTopTask {
    private String title;
    private String reward_money;

    public String getTitle() {
        return title;
    }

    public String getReward_money() {
        return reward_money;
    }
}
