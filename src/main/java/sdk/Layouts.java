/*
 * Exposes two layout resource ids from the app's generated R class as constants in this package.
 */
package sdk;

import com.forgery.altercation.novelty.R;

/** The reader's layouts. */
public class Layouts {
    public static final int reader_lib_setting_auto_read = R.layout.reader_lib_setting_auto_read;
    public static final int reader_lib_setting_auto_read_speed = R.layout.reader_lib_setting_auto_read_speed;
}
