package ad

import android.app.Activity
import android.os.SystemClock
import android.view.View
import ads.dislike.DislikeCallbackAdapter
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.PageClient
import com.bytedance.novel.proguard.ReaderAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NovelAdData(private var ad: TTNativeExpressAd, type: String, client: PageClient)
    : ReaderAd(type, client) {

    override fun onPreDraw(activity: Activity?, client: PageClient) {
        // Listeners are attached and render starts only when getState() is 0. Any other value is
        // only logged.
        if (getState() == 0) {
            ad.setExpressInteractionListener(interactionListener)
            ad.setDislikeCallback(activity, object : DislikeCallbackAdapter() {
                override fun onSelected(position: Int, reason: String) {
                    super.onSelected(position, reason)
                    NovelLogger.INSTANCE.i(TAG, "dislike onSelected $position  $reason ----> ${describe()}")
                    // setDisliked(true) runs before the client call and before the position and
                    // reason are recorded.
                    setDisliked(true)
                    client.getReader()?.get()?.E0()
                    setDislikeChoice(position, reason)
                }
            })
            NovelLogger.INSTANCE.i(TAG, "render start")
            ad.render()
            setState(1)
        } else {
            NovelLogger.INSTANCE.i(TAG, "ignore preDraw because state=${getState()}")
        }
    }

    override fun isVertical(): Boolean {
        // imageMode 15 makes both this true and getMediaType() return "video".
        return ad.imageMode == 15 || ad.imageMode == 16
    }

    override fun getMediaType(): String {
        // imageMode 为 5、15 时按视频处理
        return if (ad.imageMode == 5 || ad.imageMode == 15) "video" else "image"
    }

    override fun release() {
        NovelLogger.INSTANCE.i(TAG, "release ${getContent()?.title} ad ${getState()}")
        // destroy and setState(4) run whatever getState() currently is.
        ad.destroy()
        setState(4)
    }

    private val interactionListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            NovelLogger.INSTANCE.i(TAG, "onAdClicked $type")
            recordClick()
        }

        override fun onAdShow(view: View?, type: Int) {
            NovelLogger.INSTANCE.i(TAG, "${getContent()?.title},onAdShow $type")
            // elapsedRealtime is monotonic, so wall-clock changes do not shift the recorded show
            // time.
            setShowTime(SystemClock.elapsedRealtime())
            recordShow()
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            NovelLogger.INSTANCE.w(TAG, "onRenderFail:code=$code, msg=$msg")
            setState(3)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            NovelLogger.INSTANCE.i(TAG, "onRenderSuccess $width,$height，${describeWithDislike()}")
            // The view, width and height are stored before setState(2).
            setView(ad.expressAdView)
            setWidth(width)
            setHeight(height)
            setState(2)
            // getView() is used whenever getSlot()?.place() yields null, including when getSlot()
            // is null.
            getSlot()?.place() ?: run {
                getView()?.let {
                    setView(it)
                }
            }
        }
    }

    companion object {
        private const val TAG = "NovelSdk.ad.NovelAdData"
    }
}
