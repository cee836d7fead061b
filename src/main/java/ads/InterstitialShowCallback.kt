/*
 * Attached by InterstitialManager.showAndLoadInterstitial to the ad it has just shown, and turns
 * the ad's lifecycle into that function's result. Dismissal restores or restamps the cooldown
 * clocks and reports true, a failed show runs failCallback, and an impression clears
 * InterstitialManager.ad.
 */
package ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.config2.AppConfig
import java.util.Calendar
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity

class InterstitialShowCallback(
    val activity: Activity,
    val screenName: String,
    val admobId: String,
    val failCallback: () -> Unit,
    val resultCallback: (Boolean) -> Unit,
    val resetTimers: Boolean
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        Log.i("interstitial_manager_ad_log", "onAdDismissedFullScreenContent: admob $screenName")
        // With resetTimers false, showAndLoadInterstitial had zeroed both clocks to get past its
        // checks; putting back the saved times leaves the cooldowns as they were before this ad.
        if (resetTimers) {
            AppConfig.lastInterstitialTime = Calendar.getInstance().timeInMillis
            AppConfig.lastFullScreenTime = Calendar.getInstance().timeInMillis
        } else {
            AppConfig.lastInterstitialTime = AppConfig.savedInterstitialTime
            AppConfig.lastFullScreenTime = AppConfig.savedFullScreenTime
        }
        MainActivity.isInitialized = false
        AppUtils.loadAndShowInterstitial(activity, admobId, screenName)
        resultCallback.invoke(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        Log.i("interstitial_manager_ad_log", "onAdFailedToShowFullScreenContent: admob $screenName -- ${adError.message}")
        MainActivity.isInitialized = false
        failCallback.invoke()
        // resultCallback is not invoked on this path.
        InterstitialManager.ad = null
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.i("interstitial_manager_ad_log", "onAdImpression: admob $screenName")
        // A null ad lets the ad != null guard in loadInterstitial accept the next load.
        InterstitialManager.ad = null
    }
}
