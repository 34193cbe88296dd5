package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads an image from its URL off the main thread and shows it in the view. A failed read leaves
 * the view as it was.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadWithPlaceholder(ImageView view, String url, int placeholderDrawableRes) {
        view.setImageResource(placeholderDrawableRes);
        load(view, url);
    }

    public void load(final ImageView view, final String url) {
        Observable.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Bitmap bitmap) -> {
                    if (bitmap != null) view.setImageBitmap(bitmap);
                },
                error -> Log.w("ImageLoader", "cannot load " + url, error));
    }
}
