/*
 * Static constants copying the reader's colour resource ids from the app's R class, so sdk code
 * can name them through this class. There are five auto-read background colours and five main
 * colours, in yellow, green, blue, black and white.
 */
package sdk;

import com.forgery.altercation.novelty.R;

/** The reader's colours. */
public class Colors {
    /**
     * These are resource ids, not ARGB values; resolve them through the resources before drawing.
     */
    public static final int reader_lib_auto_read_background_yellow = R.color.reader_lib_auto_read_background_yellow;
    public static final int reader_lib_auto_read_background_green = R.color.reader_lib_auto_read_background_green;
    public static final int reader_lib_auto_read_background_blue = R.color.reader_lib_auto_read_background_blue;
    public static final int reader_lib_auto_read_background_black = R.color.reader_lib_auto_read_background_black;
    public static final int reader_lib_auto_read_background_white = R.color.reader_lib_auto_read_background_white;
    /**
     * Main colours use the same five names as the backgrounds.
     */
    public static final int reader_lib_auto_read_main_yellow = R.color.reader_lib_auto_read_main_yellow;
    public static final int reader_lib_auto_read_main_green = R.color.reader_lib_auto_read_main_green;
    public static final int reader_lib_auto_read_main_blue = R.color.reader_lib_auto_read_main_blue;
    public static final int reader_lib_auto_read_main_black = R.color.reader_lib_auto_read_main_black;
    public static final int reader_lib_auto_read_main_white = R.color.reader_lib_auto_read_main_white;
}
