/*
 * Runs TikTok extraction for a URL. Any throw is logged, and unless MediaScraper is stopped, its
 * timer is cancelled and cleared and the timeout notifier runs on the main thread.
 */
package facebook

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal class TiktokExtractor(private val url: String) {

    suspend operator fun invoke() {
        try {
            Log.i("TiktokExtractor", "postUrl: $url")
            // URLs without tiktok are ignored, and no listener is notified.
            if (url.contains("tiktok")) {
                MediaScraper.TiktokExtractorB(url)
            }
        } catch (ex: Throwable) {
            Logger.logException(ex, StringBuilder("getTiktokData exception: "), "TiktokExtractor")
            if (!MediaScraper.isStopped){
                MediaScraper.timedOut = false
                MediaScraper.timer?.cancel()
                MediaScraper.timer = null
                withContext(Dispatchers.Main) {
                    TiktokTimeoutNotifier().invoke()
                }
            }
        }
    }
}
