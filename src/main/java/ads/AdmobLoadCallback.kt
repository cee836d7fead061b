/*
 * Receives the result of the load that InterstitialManager.loadInterstitial starts: it clears that
 * loading flag, stores or drops the ad in InterstitialManager.ad, and logs an analytics event
 * named after the screen.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class AdmobLoadCallback(
    val activity: Activity,
    val screenName: String,
    val failCallback: () -> Unit
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
        // This runs before loading is cleared, so a loadInterstitial call made from inside it
        // still returns early on the loading guard.
        failCallback.invoke()
        InterstitialManager.loading = false
        InterstitialManager.ad = null
        // A screenName of Home gives the event home_admob_inter_fail, and the name is also the
        // bundle's key and value.
        val eventName = "${screenName}_admob_inter_fail".lowercase()
        try {
            FirebaseAnalytics.getInstance(activity)
                .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
        } catch (e: Exception) { }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: admob $screenName")
        InterstitialManager.loading = false
        ad.setOnPaidEventListener(AdPaidEventListener(ad, 0))
        InterstitialManager.ad = ad
        val eventName = "${screenName}_admob_inter_loaded".lowercase()
        try {
            FirebaseAnalytics.getInstance(activity)
                .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
        } catch (e: Exception) { }
    }
}
