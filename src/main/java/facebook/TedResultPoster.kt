/*
 * Forwards an already found video to the shared TED listener as a success, with an empty message.
 */
package facebook

import imdb.TedScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TedResultPoster(private val video: VideoApiData) {
    suspend operator fun invoke() {
        TedScrapeState.videoFoundListener.onVideoReady(video, "", true)
    }
}
