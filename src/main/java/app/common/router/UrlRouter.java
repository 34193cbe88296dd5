package app.common.router;

import android.content.Intent;
import android.net.Uri;

import com.forgery.altercation.novelty.aligames.OApplication;

public class UrlRouter {
    /** Opens the URL in whatever app views it; the app has no web screen of its own. */
    public static void jump(String url) {
        OApplication.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
