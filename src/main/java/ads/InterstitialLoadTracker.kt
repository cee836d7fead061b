/*
 * Load callback for the intro, splash and exit interstitial slots, with the slot chosen by the
 * type given to the constructor. A successful load registers an AdPaidEventListener on the ad,
 * stores the ad in the slot's InterstitialManager field and logs a loaded event; a failure clears
 * that field and logs a fail event. Only the splash slot also keeps
 * InterstitialManager.splashFailed, which is set on failure and cleared on success.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialLoadTracker : InterstitialAdLoadCallback {

    /**
     * Holds the Activity passed in, read back with a cast for FirebaseAnalytics.
     */
    val owner: Any
    /**
     * Always one of the strings intro, splash or exit, so the as String casts below cannot fail.
     */
    val name: Any
    /**
     * Keeps the raw type, not the label: type 0 reaches the exit branches, while a type such as 5
     * is labelled exit but matches no branch in either callback.
     */
    val kind: Int

    /**
     * The parameter named screenName is the Activity stored in owner.
     */
    constructor(screenName: Activity, type: Int) {
        kind = type
        when (type) {
            1    -> { owner = screenName; name = "intro" }
            2   -> { owner = screenName; name = "splash" }
            else -> { owner = screenName; name = "exit"  }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            1 -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.introAd = null
                // For the intro slot this yields intro_admob_inter_fail, with the name as both
                // bundle key and value; an exception from analytics is swallowed.
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            2 -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.splashAd = null
                // Recorded only for the splash slot; onAdLoaded resets it to false.
                InterstitialManager.splashFailed = true
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            0  -> {
                Log.i("interstitial_manager_ad_log", "onAdFailedToLoad: admob $adError")
                InterstitialManager.exitAd = null
                val eventName = "${name as String}_admob_inter_fail".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                // The listener is registered before the ad is published in introAd, so it is
                // already attached to the ad that InterstitialManager hands out.
                ad.setOnPaidEventListener(AdPaidEventListener(ad, 0))
                InterstitialManager.introAd = ad
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            2 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                ad.setOnPaidEventListener(AdPaidEventListener(ad, 0))
                InterstitialManager.splashAd = ad
                // Clears a failure left by an earlier splash load.
                InterstitialManager.splashFailed = false
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            0 -> {
                Log.i("interstitial_manager_ad_log", "onAdLoaded: admob ${name as String}")
                ad.setOnPaidEventListener(AdPaidEventListener(ad, 0))
                InterstitialManager.exitAd = ad
                val eventName = "${name as String}_admob_inter_loaded".lowercase()
                try {
                    FirebaseAnalytics.getInstance(owner as Activity)
                        .logEvent(eventName, Bundle().apply { putString(eventName, eventName) })
                } catch (e: Exception) { }
            }

            else -> {}
        }
    }
}
