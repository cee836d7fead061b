/*
 * Reports a TED failure by sending the shared listener an error placeholder video that carries the
 * current scrape URL, with Request timeout and false.
 */
package facebook

import imdb.TedScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TedTimeoutNotifier {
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
