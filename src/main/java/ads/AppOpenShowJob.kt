package ads

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen

/**
 * Shows the loaded app open ad on the current activity after a short delay.
 */
suspend fun appOpenShowJob(openAd: AdmobAppOpen) {
    delay(150L)
    // Nothing is shown when no activity is current or no ad is loaded.
    openAd.currentActivity?.let {
        openAd.appOpenAd?.show(it)
    }
}
