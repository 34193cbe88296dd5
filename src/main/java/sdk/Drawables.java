/*
 * Static constants copying the reader's drawable resource ids from the app's R class, so sdk code
 * can name them through this class.
 */
package sdk;

import com.forgery.altercation.novelty.R;

/** The reader's drawables. */
public class Drawables {
    /**
     * Backgrounds for the auto-read setting and its speed control.
     */
    public static final int bg_setting_auto_read = R.drawable.bg_setting_auto_read;
    public static final int bg_setting_auto_read_speed = R.drawable.bg_setting_auto_read_speed;
    /**
     * Seek bar thumbs, one per colour: blue, black, green, yellow and white.
     */
    public static final int seek_bar_thumb_blue = R.drawable.seek_bar_thumb_blue;
    public static final int seek_bar_thumb_black = R.drawable.seek_bar_thumb_black;
    public static final int seek_bar_thumb_green = R.drawable.seek_bar_thumb_green;
    public static final int seek_bar_thumb_yellow = R.drawable.seek_bar_thumb_yellow;
    public static final int seek_bar_thumb_white = R.drawable.seek_bar_thumb_white;
    /**
     * Back icons in the same five colours.
     */
    public static final int icon_back_blue = R.drawable.icon_back_blue;
    public static final int icon_back_black = R.drawable.icon_back_black;
    public static final int icon_back_green = R.drawable.icon_back_green;
    public static final int icon_back_yellow = R.drawable.icon_back_yellow;
    public static final int icon_back_white = R.drawable.icon_back_white;
    /**
     * Page-turning-mode backgrounds, again one per colour.
     */
    public static final int bg_page_turning_mode_blue = R.drawable.bg_page_turning_mode_blue;
    public static final int bg_page_turning_mode_black = R.drawable.bg_page_turning_mode_black;
    public static final int bg_page_turning_mode_green = R.drawable.bg_page_turning_mode_green;
    public static final int bg_page_turning_mode_yellow = R.drawable.bg_page_turning_mode_yellow;
    public static final int bg_page_turning_mode_white = R.drawable.bg_page_turning_mode_white;
    /**
     * More icons come in two variants, dark theme and normal theme, rather than five colours.
     */
    public static final int icon_more_dark_theme = R.drawable.icon_more_dark_theme;
    public static final int icon_more_normal_theme = R.drawable.icon_more_normal_theme;
}
