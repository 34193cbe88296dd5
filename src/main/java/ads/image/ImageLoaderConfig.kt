package ads.image

import android.widget.ImageView

/** A host's own image loader, used by ImageManager before the ad SDK's. */
object ImageLoaderConfig {
    var imageLoader: Loader? = null

    interface Loader {
        fun loadImage(url: String?, imageView: ImageView)
    }
}
