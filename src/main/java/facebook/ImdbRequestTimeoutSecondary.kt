/*
 * Reports a timed-out IMDB request to videoFoundListener as a failed result holding title and no
 * video URLs.
 */
package facebook

import imdb.title
import imdb.videoFoundListener
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

fun imdbRequestTimeoutSecondary() {
    videoFoundListener.onVideoDataReady(
        VideoApiData("error", "IMDB", "IMDB", title, "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
