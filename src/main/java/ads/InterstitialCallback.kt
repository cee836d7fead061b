/*
 * Reports the end of an interstitial's full-screen display through a Boolean callback: true after
 * dismissal and false after a show failure. Type 0 covers the splash ad. It differs from the other
 * types only in its logging and in clearing InterstitialManager.splashAd instead of
 * InterstitialManager.ad on impression. Dismissal and failure both reset
 * MainActivity.isInitialized. Impression and dismissal both stamp the interstitial and overall ad
 * timestamps.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.config2.AppConfig
import app.data.CursorQueryHelper
import java.util.Calendar
import video.downloader.fastdownloader.download.activities.MainActivity

class InterstitialCallback(
    private val type: Int,
    private val callback: (Boolean) -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (type) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: splash ad shown at inter onAdDismissedFullScreenContent")
                // The timestamps are stamped again on dismissal, so they reflect when the user
                // left the ad rather than when it first appeared.
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
                MainActivity.isInitialized = false
                // Invoked last, after the global state has been updated, so the caller sees the
                // new timestamps and the cleared flag.
                callback(true)
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
                MainActivity.isInitialized = false
                MainActivity.isInitialized = false
                callback(true)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: splash ad shown at inter onAdFailedToShowFullScreenContent")
                MainActivity.isInitialized = false
                // Any exception from dismissing the shared loading dialog is swallowed so that
                // callback(false) still runs.
                try {
                    CursorQueryHelper.loadingDialog?.dismiss()
                } catch (_: Exception) {}
                callback(false)
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: onAdFailedToShowFullScreenContent")
                MainActivity.isInitialized = false
                try {
                    CursorQueryHelper.loadingDialog?.dismiss()
                } catch (_: Exception) {}
                callback(false)
            }
        }
    }

    override fun onAdImpression() {
        when (type) {
            0 -> {
                super.onAdImpression()
                Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: splash ad shown at inter onAdImpression")
                // Drops the splash ad reference as soon as the ad is displayed, before it is
                // dismissed.
                InterstitialManager.splashAd = null
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
            }
            else -> {
                super.onAdImpression()
                // Does the same for the regular interstitial held in InterstitialManager.ad.
                InterstitialManager.ad = null
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
            }
        }
    }
}
