/*
 * Listens to one AdMob native ad load for a placement and logs each click, failure and load as an
 * analytics event built from the placement and a suffix. On failure the container may be hidden,
 * depending on AppConfig. On load the ad is taken from NativeAdManager's shared cachedAd slot,
 * rendered through populateAdView, handed to onLoaded, and then the slot is cleared.
 */
package ads

import callbacks.NativeAdCallbackFactory
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.ViewGroup
import app.config2.AppConfig
import app.handlers.CommonUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Locale

class AdmobNativeListener(val placement: String, val manager: NativeAdManager, val onFailure: () -> Unit, val container: ViewGroup, val adContainer: FrameLayout, val style: Int, val onLoaded: (NativeAd) -> Unit) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        NativeAdManager.logAnalyticsEvent(manager, CommonUtils.appendLowerCase(placement, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_admob_native_clicked").toString())
    }

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)
        Log.i("native_manager_ad_log", "onAdFailedToLoad: admob ${placement} code: ${loadError.code}, message: ${loadError.message}")
        NativeAdManager.logAnalyticsEvent(manager, CommonUtils.appendLowerCase(placement, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_admob_native_fail").toString())
        onFailure()
        // In mode 3 the container is hidden only when the flag is on.
        if (AppConfig.mode == 3) {
            if (AppConfig.hideOnError) {
                container.visibility = View.GONE
            }
        } else {
            container.visibility = View.GONE
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_manager_ad_log", "Loaded admob ${placement}")
        NativeAdManager.logAnalyticsEvent(manager, CommonUtils.appendLowerCase(placement, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_admob_native_loaded").toString())
        // The ad comes from the shared NativeAdManager.cachedAd slot rather than from this
        // callback, so the loading code must store it there before onAdLoaded fires.
        val ad: NativeAd? = NativeAdManager.cachedAd
        container.visibility = View.VISIBLE
        if (ad != null) ad.setOnPaidEventListener(NativeAdCallbackFactory(25))
        manager.populateAdView(ad, container, adContainer, style, placement)
        onLoaded.invoke(ad!!)
        // Clearing the slot last keeps the ad available to populateAdView and onLoaded above.
        NativeAdManager.cachedAd = null
    }
}
