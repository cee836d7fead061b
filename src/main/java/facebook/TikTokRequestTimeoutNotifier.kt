/*
 * Passes MediaScraper's listener an error VideoApiData tagged tiktok with "Request timeout" and
 * false, leaving any progress dialog as it is.
 */
package facebook

import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

suspend fun CoroutineScope.tikTokRequestTimeoutNotifier() {
    MediaScraper.videoFoundListener.onVideoReady(
        VideoApiData("error", "", "tiktok", "", "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
