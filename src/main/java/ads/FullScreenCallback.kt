/*
 * Reacts to the full-screen lifecycle of an app open ad. Every handler except onAdClicked acts
 * only when type is 0, and then target must be an AdmobAppOpen. The static isShowingAd flag is set
 * true when content shows and cleared on dismissal or on show failure. Dismissal also drops the
 * used ad and fetches another, a show failure starts premiumFallbackJob, and an impression stamps
 * AppConfig.lastAdTime.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.config2.AppConfig
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

class FullScreenCallback(
    private val target: Any,
    private val type: Int
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        when (type) {
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (type) {
            0 -> {
                // The cast is unchecked, so a type of 0 with any other target throws
                // ClassCastException.
                val ad = target as AdmobAppOpen
                // Cleared before fetchAd so that the shown ad's reference is released before a new
                // load starts.
                ad.appOpenAd = null
                AdmobAppOpen.isShowingAd = false
                ad.fetchAd()
            }
            else -> {}
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            0 -> {
                Log.i("admob_app_open_ad_log", "onAdFailedToShowFullScreenContent: ${adError.message}")
                AdmobAppOpen.isShowingAd = false
                CoroutineScope(Dispatchers.Main).launch {
                    premiumFallbackJob(target as AdmobAppOpen)
                }
            }
            else -> {}
        }
    }

    override fun onAdImpression() {
        when (type) {
            0 -> {
                super.onAdImpression()
                // Wall-clock epoch milliseconds, the same clock that premiumRedirectJob compares
                // against.
                AppConfig.lastAdTime = Calendar.getInstance().timeInMillis
            }
            else -> {}
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (type) {
            0 -> {
                AdmobAppOpen.isShowingAd = true
            }
            else -> {}
        }
    }
}
