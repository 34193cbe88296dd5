/*
 * Groups a weekly row's stage activities as current, up and down. Each StageActivity carries a
 * stage and an activity id as strings. Any of the three may be null, since nothing in this class
 * sets them.
 */
package com.forgery.altercation.novelty.activity.bean;

public class WeekStageInfo {
    private StageActivity current_activity;
    private StageActivity up_activity;
    private StageActivity down_activity;

    public StageActivity getCurrent_activity() {
        return current_activity;
    }

    public StageActivity getUp_activity() {
        return up_activity;
    }

    public StageActivity getDown_activity() {
        return down_activity;
    }

    /**
     * Static nested, so a StageActivity can exist without an enclosing WeekStageInfo.
     */
    public static class StageActivity {
        private String activity_stage;
        private String activity_id;

        public String getActivity_stage() {
            return activity_stage;
        }

        public String getActivity_id() {
            return activity_id;
        }
    }
}
