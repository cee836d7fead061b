package ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import app.network.NetworkUtils
import app.config2.AppConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity

object InterstitialManager {

    /** Interstitial loaded by [loadInterstitial] and shown by [showAndLoadInterstitial]. */
    @JvmField
    var ad: InterstitialAd? = null

    /** Interstitial for the splash screen. */
    @JvmField
    var splashAd: InterstitialAd? = null

    /** Interstitial for the intro screen. */
    var introAd: InterstitialAd? = null

    /** Interstitial for the exit screen. */
    var exitAd: InterstitialAd? = null

    /** True while an interstitial loading request is in progress. */
    var loading = false

    @JvmField
    var lastConfig: InterstitialTimer? = null

    /** While set, [showAndLoadInterstitial] shows no ad. */
    @JvmField
    var isShowing = false

    /** Set when the splash interstitial failed to load. */
    var splashFailed = false

    /**
     * True only when the active network has Wi-Fi, cellular or Ethernet transport. A network with
     * any other transport alone counts as none.
     */
    fun hasNetwork(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun loadInterstitial(
        activity: Activity,
        adId: String,
        screenName: String,
        admobFail: () -> Unit = NO_OP
    ) {
        if (!AppConfig.adsEnabled) return
        // Skipping while a request is pending or an ad is held keeps at most one load in flight
        // and never replaces a loaded ad.
        if (NetworkUtils.isPremium(activity) || !hasNetwork(activity) || ad != null || loading) {
            Log.i("interstitial_manager_ad_log", "loadInterstitial: admob loaded, no net, premium, ad not null")
            return
        }
        Log.i("interstitial_manager_ad_log", "loadInterstitial: admob $screenName")
        // Set before the request starts. AdmobLoadCallback clears it on either outcome.
        loading = true
        logEvent(activity, "${screenName}_admob_inter_load".lowercase())
        InterstitialAd.load(
            activity as Context,
            adId,
            AdRequest.Builder().build(),
            AdmobLoadCallback(activity, screenName, admobFail)
        )
    }

    fun logEvent(activity: Activity, name: String) {
        try {
            val bundle = Bundle()
            bundle.putString(name, name)
            FirebaseAnalytics.getInstance(activity).logEvent(name, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the loaded interstitial once the cooldowns have passed and reports through
     * [resultCallback] whether it was shown. Unless [resetTimers] is set, the cooldown
     * clocks are cleared before the check and restored when the ad is dismissed.
     */
    fun showAndLoadInterstitial(
        activity: Activity,
        admobId: String,
        screenName: String,
        failCallback: () -> Unit,
        resultCallback: (Boolean) -> Unit,
        resetTimers: Boolean
    ) {
        if (!AppConfig.adsEnabled) {
            MainActivity.isInitialized = false
            resultCallback.invoke(false)
            return
        }
        // The real times are saved for InterstitialShowCallback to restore on dismissal. A zero clock
        // makes secondsSince return the seconds since the epoch, so both cooldown checks pass.
        if (!resetTimers) {
            AppConfig.savedInterstitialTime = AppConfig.lastInterstitialTime
            AppConfig.lastInterstitialTime = 0L
            AppConfig.savedFullScreenTime = AppConfig.lastFullScreenTime
            AppConfig.lastFullScreenTime = 0L
        }
        // Example: with a 30 s interval and a last show 20 s ago, 20 <= 30, so nothing is shown.
        // The full-screen gap must be more than 5 s.
        if (NetworkUtils.isPremium(activity) || !hasNetwork(activity) ||
            secondsSince(AppConfig.lastInterstitialTime) <= AppConfig.interstitialIntervalSeconds ||
            secondsSince(AppConfig.lastFullScreenTime) <= 5
        ) {
            Log.i("interstitial_manager_ad_log", "showAndLoadInterstitialAd: admob else")
            restoreTimers(resetTimers)
            MainActivity.isInitialized = false
            resultCallback.invoke(false)
            return
        }
        // Set before the isShowing check, and reset to false on every path that shows nothing.
        MainActivity.isInitialized = true
        if (isShowing) {
            restoreTimers(resetTimers)
            MainActivity.isInitialized = false
            resultCallback.invoke(false)
            return
        }
        if (ad != null) {
            Log.i("interstitial_manager_ad_log", "showAndLoadInterstitial: admob $screenName")
            ad?.show(activity)
            logEvent(activity, "${screenName}_admob_inter_show".lowercase())
            ad?.fullScreenContentCallback =
                InterstitialShowCallback(activity, screenName, admobId, failCallback, resultCallback, resetTimers)
        } else {
            Log.i("interstitial_manager_ad_log", "showAndLoadInterstitialAd: admob ad is null")
            // With no ad held, a request goes to AppUtils and this call reports false.
            AppUtils.loadAndShowInterstitial(activity, admobId, screenName)
            restoreTimers(resetTimers)
            MainActivity.isInitialized = false
            resultCallback.invoke(false)
        }
    }

    /**
     * Truncates to whole seconds: 5 999 ms gives 5. A timestamp ahead of the clock gives a
     * negative count, which still falls within any cooldown.
     */
    fun secondsSince(timestamp: Long): Int {
        val diff = Calendar.getInstance().timeInMillis - timestamp
        return TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
    }

    private fun restoreTimers(resetTimers: Boolean) {
        if (!resetTimers) {
            AppConfig.lastInterstitialTime = AppConfig.savedInterstitialTime
            AppConfig.lastFullScreenTime = AppConfig.savedFullScreenTime
        }
    }
}
