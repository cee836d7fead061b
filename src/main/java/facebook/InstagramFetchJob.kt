/*
 * Runs one Instagram video fetch and picks a fallback if it throws. When the extractor holds a
 * pending URL, that URL and name go to byteRangeDownloader on a new IO coroutine. Otherwise,
 * unless the timer has expired, the timeout timer is cancelled and cleared and the error reporter
 * runs on the main thread.
 */
package facebook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstagramFetchJob(
    private val url: String,
    private val title: String,
    private val caption: String
) {
    suspend operator fun invoke() {
        try {
            InstagramExtractor.fetchVideos(url, title, caption)
        } catch (e: Throwable) {
            if (InstagramExtractor.pendingUrl.isNotEmpty()) {
                // Read into locals before launching, so the download uses the values present at
                // this moment.
                val pendingUrl = InstagramExtractor.pendingUrl
                val pendingName = InstagramExtractor.pendingName
                // Launched in its own scope, so invoke returns without waiting for the download.
                CoroutineScope(Dispatchers.IO).launch {
                    byteRangeDownloader(
                        pendingUrl,
                        pendingName
                    )
                }
            } else {
                if (InstagramExtractor.timerExpired.not()) {
                    InstagramExtractor.finalized = false
                    InstagramExtractor.timeoutTimer?.cancel()
                    InstagramExtractor.timeoutTimer = null
                    withContext(Dispatchers.Main) {
                        InstagramErrorReporter().invoke()
                    }
                }
            }
        }
    }
}
