/*
 * Loads the exit-screen interstitial into InterstitialAds.tertiaryAd after a 2 second suspend. It
 * skips the load when ads are disabled, the user is premium, there is no network, or an ad is
 * already held.
 */
package ad.applovin.loaders

import android.app.Activity
import android.util.Log
import app.network.NetworkUtils
import app.config2.AppConfig
import app.media.ResultDispatcher
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay
import java.util.Locale

suspend fun loadExitInterstitialAd(activity: Activity) {
    delay(2000)
    if (!AppConfig.isAdEnabled) {
        return
    }
    if (NetworkUtils.isPremium(activity) || !InterstitialAds.isNetworkAvailable(activity)) {
        Log.i("interstitial_manager_ad_log", "loadExitInterstitialAd: applovin premium or no internet")
        return
    }

    if (InterstitialAds.tertiaryAd != null) {
        Log.i("interstitial_manager_ad_log", "loadExitInterstitialAd: applovin inter ad ad is already loaded")
        return
    }
    val adUnitId = "YOUR_APPLOVIN_INTER_AD_UNIT_ID"
    val page = "exit"
    Log.i(
        "interstitial_manager_ad_log",
        "loadExitInterstitialAd: applovin Loading Interstitial Ad with ID: $adUnitId on screen: $page"
    )
    InterstitialAds.logFirebaseEvent(activity, "${page.lowercase(Locale.ROOT)}_applovin_inter_load")

    // The slot is filled before loadAd, so a second call made while this load is running sees a
    // non-null ad and returns. The listener is attached before loading so that load callbacks
    // reach ResultDispatcher.
    InterstitialAds.tertiaryAd = MaxInterstitialAd(adUnitId, activity).apply {
        setListener(ResultDispatcher(page, activity))
    }
    InterstitialAds.tertiaryAd?.loadAd()

}
