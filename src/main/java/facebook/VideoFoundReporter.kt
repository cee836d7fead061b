/*
 * Passes the given video data to AparatScrapeState's listener as a success, with an empty message
 * and a true flag.
 */
package facebook

import imdb.AparatScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class VideoFoundReporter(private val videoData: VideoApiData) {
    suspend operator fun invoke() {
        AparatScrapeState.videoFoundListener.onVideoDataReady(videoData, "", true)
    }
}
