/*
 * Forwards an already found video to the shared IMDB listener as a success, with an empty message.
 */
package facebook

import imdb.ImdbScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class ImdbResultPoster(private val video: VideoApiData) {
    suspend operator fun invoke() {
        ImdbScrapeState.videoFoundListener.onVideoDataLoaded(video, "", true)
    }
}
