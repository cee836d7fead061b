/*
 * Loads the intro interstitial into InterstitialAds.secondaryAd after a 3 second suspend. It uses
 * the same gates as the exit loader: the ad switch, premium status, network and an already-held
 * ad.
 */
package ad.applovin.loaders

import android.app.Activity
import android.util.Log
import app.adapters.ActionDispatcher
import app.network.NetworkUtils
import app.config2.AppConfig
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay
import java.util.Locale

suspend fun loadIntroInterstitialAd(activity: Activity) {
    delay(3000)
    if (!AppConfig.isAdEnabled) {
        return
    }
    if (NetworkUtils.isPremium(activity) || !InterstitialAds.isNetworkAvailable(activity)) {
        Log.i("interstitial_manager_ad_log", "loadHowToDownloadInterstitialAd: applovin premium or no internet")
        return
    }

    if (InterstitialAds.secondaryAd != null) {
        Log.i("interstitial_manager_ad_log", "loadHowToDownloadInterstitialAd: applovin inter ad ad is already loaded")
        return
    }
    val adUnitId = "YOUR_APPLOVIN_INTER_AD_UNIT_ID"
    val page = "intro"
    Log.i(
        "interstitial_manager_ad_log",
        "loadHowToDownloadInterstitialAd: applovin Loading Interstitial Ad with ID: $adUnitId on screen: $page"
    )
    // Logs intro_applovin_inter_load; lowercasing with Locale.ROOT keeps the event name the same
    // under locales such as Turkish.
    InterstitialAds.logFirebaseEvent(activity, "${page.lowercase(Locale.ROOT)}_applovin_inter_load")

    // Assigning the slot before loadAd lets the null check above turn away overlapping calls while
    // the ad is still loading.
    InterstitialAds.secondaryAd = MaxInterstitialAd(adUnitId, activity).apply {
        setListener(ActionDispatcher(5, page, activity))
    }
    InterstitialAds.secondaryAd?.loadAd()

}
