/*
 * Starts a Vungle native ad load. The new NativeAd and an empty MediaView are stored on the
 * manager, which is also the ad listener and handles later events. Load errors are logged and
 * passed to the manager's callback.
 */
package ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.download.DownloadClickListener
import app.timer.DailymotionTimer
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.ui.view.MediaView

class NativeAdLoader(
    val manager: DailymotionTimer,
    val context: Context,
    val placementId: String,
    val adOptionsPosition: Int,
    val watermark: String
) : DownloadClickListener {
    override fun onError(adError: AdError) {
        Log.d(VungleMediationAdapter.TAG, adError.toString())
        manager.callback.onFailure(adError)
    }

    override fun onLoad() {
        manager.nativeAd = NativeAd(context, placementId)
        manager.nativeAd.setAdOptionsPosition(adOptionsPosition)
        manager.nativeAd.setAdListener(manager)
        manager.mediaView = MediaView(context)
        if (!TextUtils.isEmpty(watermark)) {
            manager.nativeAd.getAdConfig().setWatermark(watermark)
        }
        // The markup comes from the manager, not from this loader's parameters.
        manager.nativeAd.load(manager.adMarkup)
    }
}
