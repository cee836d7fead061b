/*
 * Handles an interstitial load result when type is 0, with target used as the (Boolean) -> Unit
 * completion callback. On success it clears InterstitialManager.loading, stores the ad and
 * attaches a non-splash InterstitialCallback that forwards to the same callback. On failure it
 * clears loading and the ad, dismisses the loading dialog and cancels lastConfig. It then resets
 * MainActivity.isInitialized, stamps lastInterstitialTime and reports false.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.config2.AppConfig
import app.data.CursorQueryHelper
import java.util.Calendar
import video.downloader.fastdownloader.download.activities.MainActivity

class InterstitialLoadCallback(
    private val target: Any,
    private val type: Int
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        when (type) {
            0 -> {
                InterstitialManager.loading = false
                Log.d("interstitial_manager_ad_log", "Ad was loaded.")
                InterstitialManager.ad = interstitialAd
                // Type 1 selects the non-splash branch, which clears InterstitialManager.ad on
                // impression.
                interstitialAd?.fullScreenContentCallback = InterstitialCallback(1, target as (Boolean) -> Unit)
            }
            else -> {}
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (type) {
            0 -> {
                Log.i("interstitial_manager_ad_log", "loadAndShowInterstitial: onAdFailedToLoad")
                InterstitialManager.loading = false
                Log.d("interstitial_manager_ad_log", loadAdError.message)
                InterstitialManager.ad = null

                try {
                    CursorQueryHelper.loadingDialog?.dismiss()
                } catch (_: Exception) {}
                try {
                    InterstitialManager.lastConfig?.cancel()
                } catch (_: Exception) {}

                MainActivity.isInitialized = false
                // Only lastInterstitialTime is stamped here, not lastAdTime, because no ad was
                // displayed.
                AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
                (target as (Boolean) -> Unit)(false)
            }
            else -> {}
        }
    }
}
