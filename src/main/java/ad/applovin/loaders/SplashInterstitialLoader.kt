/*
 * Loads the splash interstitial into InterstitialAds.preloadedAd after a 1 second suspend, once
 * ads are enabled, the user is not premium and a network is available.
 */
package ad.applovin.loaders

import android.app.Activity
import android.util.Log
import app.adapters.CallbackHub
import app.network.NetworkUtils
import app.config2.AppConfig
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.delay
import java.util.Locale

suspend fun loadSplashInterstitialAd(activity: Activity) {

    delay(1000)
    if (!AppConfig.isAdEnabled) {
        return
    }
    if (NetworkUtils.isPremium(activity) || !InterstitialAds.isNetworkAvailable(activity)) {
        Log.i("interstitial_manager_ad_log", "loadSplashInterstitialAd: applovin premium or no internet")
        return
    }
    // Unlike the intro and exit loaders there is no held-ad check, so each call that passes the
    // gates replaces preloadedAd with a new instance and starts a fresh load.
    val adUnitId = "YOUR_APPLOVIN_SPLASH_INTER_AD_UNIT_ID"
    val page = "splash"
    Log.i(
        "interstitial_manager_ad_log",
        "loadSplashInterstitialAd: applovin Loading Interstitial Ad with ID: $adUnitId on screen: $page"
    )
    InterstitialAds.logFirebaseEvent(activity, "${page.lowercase(Locale.ROOT)}_applovin_inter_load")

    InterstitialAds.preloadedAd = MaxInterstitialAd(adUnitId, activity).apply {
        setListener(CallbackHub(page, activity))
    }
    InterstitialAds.preloadedAd?.loadAd()
}
