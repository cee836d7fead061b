package facebook

import app.data.CursorQueryHelper
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reports a failure carrying the current request URL and the message "Request timeout".
 */
class RequestTimeoutReporter {
    suspend operator fun invoke() {
        CursorQueryHelper.videoFoundListener.onVideoDataReady(
            VideoApiData("error", "IMDB", "IMDB", CursorQueryHelper.requestUrl, "", "", "", arrayListOf()),
            "Request timeout",
            false
        )
    }
}
