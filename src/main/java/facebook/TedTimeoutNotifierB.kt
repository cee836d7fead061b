/*
 * Sends the shared TED listener an error placeholder video holding the current scrape URL, with
 * Request timeout and false.
 */
package facebook

import imdb.TedScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TedTimeoutNotifierB {
    suspend operator fun invoke() {
        TedScrapeState.videoFoundListener.onVideoReady(
        VideoApiData(
        "error",
        "TED",
        "TED",
        TedScrapeState.scrapeUrl,
        "",
        "",
        "",
        ArrayList(),
    ), "Request timeout", false
        )
    }
}
