package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Sends the timeout as a failed result whose media list is empty, so nothing is offered for
 * download.
 */
internal fun FacebookTimeoutReporterAlt() {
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
