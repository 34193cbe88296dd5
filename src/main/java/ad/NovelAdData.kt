package ad

import android.app.Activity
import android.os.SystemClock
import android.view.View
import ads.dislike.DislikeCallbackAdapter
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.ek
import com.bytedance.novel.proguard.gf
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NovelAdData(private var ad: TTNativeExpressAd, type: String, client: gf)
    : ek(type, client) {

    override fun a(activity: Activity?, client: gf) {
        // Listeners are attached and render starts only when f() is 0. Any other value is only
        // logged.
        if (f() == 0) {
            ad.setExpressInteractionListener(interactionListener)
            ad.setDislikeCallback(activity, object : DislikeCallbackAdapter() {
                override fun onSelected(position: Int, reason: String) {
                    super.onSelected(position, reason)
                    NovelLogger.INSTANCE.i(TAG, "dislike onSelected $position  $reason ----> ${e()}")
                    // a(true) runs before the client call and before the position and reason are
                    // recorded.
                    a(true)
                    client.a()?.get()?.E0()
                    a(position, reason)
                }
            })
            NovelLogger.INSTANCE.i(TAG, "render start")
            ad.render()
            a(1)
        } else {
            NovelLogger.INSTANCE.i(TAG, "ignore preDraw because state=${f()}")
        }
    }

    override fun l(): Boolean {
        // imageMode 15 makes both this true and m() return "video".
        return ad.imageMode == 15 || ad.imageMode == 16
    }

    override fun m(): String {
        // imageMode 为 5、15 时按视频处理
        return if (ad.imageMode == 5 || ad.imageMode == 15) "video" else "image"
    }

    override fun n() {
        NovelLogger.INSTANCE.i(TAG, "release ${c()?.title} ad ${f()}")
        // destroy and a(4) run whatever f() currently is.
        ad.destroy()
        a(4)
    }

    private val interactionListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            NovelLogger.INSTANCE.i(TAG, "onAdClicked $type")
            p()
        }

        override fun onAdShow(view: View?, type: Int) {
            NovelLogger.INSTANCE.i(TAG, "${c()?.title},onAdShow $type")
            // elapsedRealtime is monotonic, so wall-clock changes do not shift the recorded show
            // time.
            a(SystemClock.elapsedRealtime())
            o()
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            NovelLogger.INSTANCE.w(TAG, "onRenderFail:code=$code, msg=$msg")
            a(3)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            NovelLogger.INSTANCE.i(TAG, "onRenderSuccess $width,$height，${g()}")
            // The view, width and height are stored before a(2).
            a(ad.expressAdView)
            a(width)
            b(height)
            a(2)
            // h() is used whenever d()?.q() yields null, including when d() is null.
            d()?.q() ?: run {
                h()?.let {
                    a(it)
                }
            }
        }
    }

    companion object {
        private const val TAG = "NovelSdk.ad.NovelAdData"
    }
}
