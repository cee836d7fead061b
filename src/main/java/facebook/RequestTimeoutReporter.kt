/*
 * Reports an "error" result for AparatScrapeState.scrapeUrl to its listener, with no video
 * entries, the message "Request timeout" and a false flag.
 */
package facebook

import imdb.AparatScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class RequestTimeoutReporter {
    suspend operator fun invoke() {
        AparatScrapeState.videoFoundListener.onVideoDataReady(
            VideoApiData("error", "IMDB", "IMDB", AparatScrapeState.scrapeUrl, "", "", "", arrayListOf()),
            "Request timeout",
            false
        )
    }
}
