/*
 * Receives the result of a native ad load started by AdCoordinator.loadNativeAd and writes it back
 * into the coordinator's state, value and flag. It then either shows the ad view in the caller's
 * containers or hides them.
 */
package ad.applovin.loaders

import androidx.core.content.ContextCompat

import android.util.Log
import android.view.View

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

import app.config2.AppConfig

import video.downloader.fastdownloader.download.R

class NativeAdLoadListener(private val screenName: String, private val owner: AdCoordinator, private val nativeContainer: androidx.constraintlayout.widget.ConstraintLayout, private val admobContainer: android.widget.FrameLayout, private val adReturn: (com.applovin.mediation.MaxAd?) -> Unit, private val adFail: () -> Unit) :
    MaxNativeAdListener() {
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.i("native_manager_ad_log", "onNativeAdLoadFailed: $screenName applovin Native Ad failed to load with error: $error")
        val event = "${screenName.lowercase()}_applovin_native_fail"
        owner.logEvent(event)
        // Clearing all three lets the next loadNativeAd pass its guard.
        owner.state = null
        owner.value = null
        owner.flag = false
        adFail()
        // The container is left as it is only in mode 3 with preload off; every other case hides
        // it.
        if (AppConfig.nativeAdLoadMode == 3) {
            if (AppConfig.preloadNativeAd) {
                nativeContainer.visibility = View.GONE
            }
        }else{
            nativeContainer.visibility = View.GONE
        }
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        Log.i("native_manager_ad_log", "onNativeAdLoaded: applovin Native Ad loaded $screenName")
        val event = "${screenName.lowercase()}_applovin_native_loaded"

        owner.logEvent(event)
        // The ad is stored, passed to adReturn below and then cleared, so the owner holds it only
        // for that call and a new load can follow.
        owner.state = ad
        owner.value = nativeAdView
        owner.flag = false
        Log.i("native_manager_ad_log", "showAd: applovin screenName: $screenName")
        nativeAdView?.let {
            val event = "${screenName.lowercase()}_applovin_native_show"
            owner.logEvent(event)
            nativeContainer.visibility = View.VISIBLE
            admobContainer.visibility = View.VISIBLE
            // Drops any earlier ad view so the container holds only this one.
            admobContainer.removeAllViews()
            // Stops and hides the loading shimmer if the layout has one.
            val nativeSkeletak = nativeContainer.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.shimmer_layout)
            nativeSkeletak?.let {
                it.stopShimmer()
                it.visibility = View.GONE
            }
            nativeAdView.mainView.background = ContextCompat.getDrawable(admobContainer.context, R.drawable.rect_to_bottom_white)
            admobContainer.addView(nativeAdView)
        } ?: run {
            Log.i("native_manager_ad_log", "showLanguageAd: applovin Native Ad is null")
        }
        adReturn(owner.state as MaxAd?)
        owner.state = null
        owner.value = null
    }
}
