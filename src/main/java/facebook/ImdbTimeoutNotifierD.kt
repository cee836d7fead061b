/*
 * Sends the shared IMDB listener an error placeholder video holding the current scrape URL, with
 * Request timeout and false.
 */
package facebook

import imdb.ImdbScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class ImdbTimeoutNotifierD {
    suspend operator fun invoke() {
        ImdbScrapeState.videoFoundListener.onVideoDataLoaded(
        VideoApiData(
        "error",
        "IMDB",
        "IMDB",
        ImdbScrapeState.scrapeUrl,
        "",
        "",
        "",
        ArrayList(),
    ), "Request timeout", false
        )
    }
}
