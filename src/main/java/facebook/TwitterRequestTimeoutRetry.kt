package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reports a timeout as a failed result with no video entries.
 */
fun twitterRequestTimeoutRetry() {
    videoFoundListener.onVideoFetched(
        VideoApiData("error", "twitter", "twitter", fileName, "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
