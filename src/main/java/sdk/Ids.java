/*
 * Static constants copying view ids from the app's R class for the reader's settings and menu
 * views, so sdk code can name them through this class.
 */
package sdk;

import com.forgery.altercation.novelty.R;

/** The ids of the reader's views. */
public class Ids {
    /**
     * The auto-read setting label, the content view and the speed seek bar.
     */
    public static final int tv_setting_auto_read = R.id.tv_setting_auto_read;
    public static final int content_view = R.id.content_view;
    public static final int speed_seek_bar = R.id.speed_seek_bar;
    /**
     * Speed presets slow, standard and fast, then the exit-auto-read label and a divider.
     */
    public static final int tv_slow = R.id.tv_slow;
    public static final int tv_standard = R.id.tv_standard;
    public static final int tv_fast = R.id.tv_fast;
    public static final int tv_exit_auto_read = R.id.tv_exit_auto_read;
    public static final int divider_line = R.id.divider_line;
    /**
     * The page-turning group and its four modes: simulation, sliding, translation and up-down.
     */
    public static final int page_turning_group = R.id.page_turning_group;
    public static final int page_turning_mode_simulation = R.id.page_turning_mode_simulation;
    public static final int page_turning_mode_sliding = R.id.page_turning_mode_sliding;
    public static final int page_turning_mode_translation = R.id.page_turning_mode_translation;
    public static final int page_turning_mode_up_down = R.id.page_turning_mode_up_down;
    /**
     * The theme group and its five colour choices.
     */
    public static final int theme_group = R.id.theme_group;
    public static final int theme_white = R.id.theme_white;
    public static final int theme_blue = R.id.theme_blue;
    public static final int theme_black = R.id.theme_black;
    public static final int theme_green = R.id.theme_green;
    public static final int theme_yellow = R.id.theme_yellow;
    /**
     * Back and more buttons, then catalog, day mode and setting.
     */
    public static final int back_button = R.id.back_button;
    public static final int more_button = R.id.more_button;
    public static final int catalog = R.id.catalog;
    public static final int day_mode = R.id.day_mode;
    public static final int setting = R.id.setting;
}
