/*
 * Reports an IMDB failure by sending the shared listener a placeholder video tagged error that
 * carries the current scrape URL, together with the message Request timeout and a false flag.
 */
package facebook

import imdb.ImdbScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class ImdbTimeoutNotifier {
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
