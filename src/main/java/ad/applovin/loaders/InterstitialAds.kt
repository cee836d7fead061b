/*
 * Manages one shared AppLovin interstitial slot: loadInterstitialAd fills interstitialAd, and
 * showAndLoadInterstitialAd shows it with an AdCoordinator listener that reports the outcome
 * through the caller's callback. Loading is gated by config, premium state, network, and the slot
 * being empty and not already loading. Showing also requires enough time to have passed since the
 * last interstitial and the last dismissal. State is shared through this object's fields,
 * MainActivity.isInterstitialShowing and AppConfig's timers, which non-home calls zero and later
 * restore. A load must finish before a show; if the slot is empty, a show only asks
 * InterstitialManager to load and reports false.
 */
package ad.applovin.loaders

import ads.InterstitialManager

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Calendar
import java.util.concurrent.TimeUnit

import app.adapters.TaggedDelegate

import video.downloader.fastdownloader.download.activities.MainActivity

import app.config2.AppConfig

import app.network.NetworkUtils


object InterstitialAds {
    /**
     * Ad unit id for every interstitial this object creates; it also appears in the load log line.
     */
    private const val KEY = "YOUR_APPLOVIN_AD_UNIT_ID"

    /**
     * The single slot that both methods read. AdCoordinator empties it when an ad displays, fails
     * to display or fails to load.
     */
    var interstitialAd: MaxInterstitialAd? = null
    var preloadedAd: MaxInterstitialAd? = null
    var secondaryAd: MaxInterstitialAd? = null
    var tertiaryAd: MaxInterstitialAd? = null

    /**
     * Set before a load starts so repeated calls do not start a second request.
     */
    var isLoadingInterstitial = false

    var showing = false
    /**
     * True only when the active network has a Wi-Fi, cellular or Ethernet transport. No active
     * network, no capabilities, or any other transport gives false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities =
            cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        )
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun loadInterstitialAd(activity: Activity, screenName: String, applovinFail: () -> Unit) {
        // Checks run in this order: enabled, premium or offline, slot already filled, load already
        // running. Any hit returns without calling applovinFail.
        if (!AppConfig.isInterstitialEnabled) return
        if (NetworkUtils.isPremium(activity) || !isNetworkAvailable(activity)) {
            Log.i("interstitial_manager_ad_log", "loadInterstitialAd: applovin premium or no internet")
            return
        }
        if (interstitialAd != null) {
            Log.i("interstitial_manager_ad_log", "loadInterstitialAd: applovin inter ad ad is already loaded")
            return
        }
        if (isLoadingInterstitial) {
            Log.i("interstitial_manager_ad_log", "loadInterstitialAd: applovin ad is loading")
            return
        }
        Log.i("interstitial_manager_ad_log", "loadInterstitialAd: applovin Loading Interstitial Ad with ID: $KEY on screen: $screenName")

        logFirebaseEvent(activity, "${screenName.lowercase()}_applovin_inter_load")
        isLoadingInterstitial = true
        // The ad goes into the slot before loadAd, so a call that arrives during the load stops at
        // the filled-slot check.
        val ad = MaxInterstitialAd(KEY, activity)
        interstitialAd = ad
        ad.setListener(TaggedDelegate(5, screenName, applovinFail))
        interstitialAd?.loadAd()
    }
    fun logFirebaseEvent(activity: Activity, event: String) {
        try {
            val analytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle().apply {
                putString(event, event)
            }
            analytics.logEvent(event, bundle)
        } catch (_: Exception) {
        }
    }

    fun showAndLoadInterstitialAd(
        activity: Activity,
        admobId: String,
        screenName: String,
        callbackFail: () -> Unit,
        callback: (Boolean) -> Unit,
        isHome: Boolean
    ) {
        // Every exit that shows nothing clears MainActivity.isInterstitialShowing and calls
        // callback(false). Only a real show leaves the result to AdCoordinator.
        if (!AppConfig.isInterstitialEnabled) {
            MainActivity.isInterstitialShowing = false
            callback(false)
            return
        }

        // Zeroing makes the elapsed checks below pass for non-home screens. The saved values let
        // onAdHidden, or an exit that shows nothing, put them back.
        if (!isHome) {
            AppConfig.previousInterstitialTime = AppConfig.lastInterstitialTime
            AppConfig.lastInterstitialTime = 0L
            AppConfig.previousAdDismissTime = AppConfig.lastAdDismissTime
            AppConfig.lastAdDismissTime = 0L
        }

        // Elapsed times are truncated to whole seconds and the comparisons are inclusive. With
        // interstitialIntervalSeconds at 30, a last interstitial 30 s ago still blocks and one 31
        // s ago passes; a dismissal 5 s ago blocks and one 6 s ago passes. After zeroing, the
        // elapsed value is the whole clock time in seconds, so non-home screens pass both time
        // checks.
        if (NetworkUtils.isPremium(activity) || !isNetworkAvailable(activity) ||
            TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - AppConfig.lastInterstitialTime).toInt() <= AppConfig.interstitialIntervalSeconds ||
            TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis - AppConfig.lastAdDismissTime).toInt() <= 5
        ) {
            Log.i("interstitial_manager_ad_log", "showAndLoadInterstitialAd: applovin else")
            restoreTimers(isHome)
            MainActivity.isInterstitialShowing = false
            callback(false)
            return
        }

        // Marked as showing before the InterstitialManager check, so every return below must clear
        // the flag again.
        MainActivity.isInterstitialShowing = true
        if (InterstitialManager.isShowing) {
            restoreTimers(isHome)
            MainActivity.isInterstitialShowing = false
            callback(false)
            return
        }

        if (interstitialAd != null) {
            // If the slot is filled but the ad is not ready yet, nothing is shown and the ad stays
            // in place for a later call.
            if (interstitialAd?.isReady() == true) {
                Log.i("interstitial_manager_ad_log", "showAndLoadInterstitialAd: applovin $screenName")
                logFirebaseEvent(activity, "${screenName.lowercase()}_applovin_inter_show")
                interstitialAd?.let {
                    it.setRevenueListener(AdInitCallback(activity, 2))
                    // Replaces the load listener for this show. isHome becomes the coordinator's
                    // flag, which onAdHidden uses to stamp or restore the timers, so timers are
                    // not restored on this path.
                    it.setListener(
                        AdCoordinator(
                            activity,
                            screenName,
                            admobId,
                            callbackFail,
                            callback,
                            isHome
                        )
                    )
                    it.showAd(activity)
                }
            } else {
                Log.i("interstitial_manager_ad_log", "showAndLoadInterstitial: applovin Unable to show applovin Interstitial AD : Ad is not ready $screenName")
                restoreTimers(isHome)
                MainActivity.isInterstitialShowing = false
                callback(false)
            }
        }
        else {
            Log.i("interstitial_manager_ad_log", "showAndLoadInterstitialAd: applovin ad is null $screenName")
            // Only asks InterstitialManager to load; this call still reports false.
            InterstitialManager.loadInterstitial(activity, admobId, screenName)
            restoreTimers(isHome)
            MainActivity.isInterstitialShowing = false
            callback(false)
        }
    }

    /**
     * Undoes the non-home zeroing. For home screens nothing was zeroed, so nothing is restored.
     */
    private fun restoreTimers(isHome: Boolean) {
        if (!isHome) {
            AppConfig.lastInterstitialTime = AppConfig.previousInterstitialTime
            AppConfig.lastAdDismissTime = AppConfig.previousAdDismissTime
        }
    }
}
