package app.adapters

import ad.applovin.loaders.InterstitialAds
import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import java.util.Locale

/**
 * A holder of two values whose role [kind] picks. Kind 5: the load listener of the intro interstitial
 * (InterstitialAds.secondaryAd), with [primary] the screen name and [secondary] the activity; it logs
 * each event as "<screen>_applovin_inter_<event>" and drops the ad once it has failed or been shown.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : MaxAdListener {

    private fun log(event: String) {
        val name = (primary as String).lowercase(Locale.ROOT) + "_applovin_inter_" + event
        Log.i("interstitial_manager_ad_log", "$name (${(secondary as Activity).localClassName})")
    }

    override fun onAdLoaded(ad: MaxAd) = log("loaded")

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        log("fail")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdDisplayed(ad: MaxAd) {
        log("displayed")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        log("fail_to_show")
        InterstitialAds.secondaryAd = null
    }

    override fun onAdHidden(ad: MaxAd) = log("dismiss")

    override fun onAdClicked(ad: MaxAd) = log("click")
}
