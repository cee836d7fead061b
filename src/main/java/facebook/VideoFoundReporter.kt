package facebook

import app.data.CursorQueryHelper
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reports success with an empty message to CursorQueryHelper's listener.
 */
class VideoFoundReporter(private val videoData: VideoApiData) {
    suspend operator fun invoke() {
        CursorQueryHelper.videoFoundListener.onVideoDataReady(videoData, "", true)
    }
}
