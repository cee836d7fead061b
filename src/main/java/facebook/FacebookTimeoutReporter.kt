package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reports a timed-out request as a failure: status "error", success false, and an empty media
 * list.
 */
internal fun FacebookTimeoutReporter() {
    videoFoundListener.onVideoReady(
        apidata = VideoApiData(
            status = "error",
            platform = "facebook",
            videoTitle = "facebook",
            fileType = "",
            videoThumbnail = "",
            author_name = "",
            author_avatar = "",
            medias = arrayListOf()
        ),
        message = "Request timeout",
        success = false
    )
}
