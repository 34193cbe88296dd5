package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads an image from its URL off the main thread and shows it in the view, unless the view was
 * given another URL meanwhile. A failed read leaves the view as it was.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** The URL each view was last given, read and written on the main thread only. */
    private final Map<ImageView, String> lastUrls = new WeakHashMap<>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadWithPlaceholder(ImageView view, String url, int placeholderDrawableRes) {
        view.setImageResource(placeholderDrawableRes);
        load(view, url);
    }

    public void load(final ImageView view, final String url) {
        lastUrls.put(view, url);
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (bitmap != null && url.equals(lastUrls.get(view))) view.setImageBitmap(bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.w("ImageLoader", "cannot load " + url, error);
            }
        });
    }
}
