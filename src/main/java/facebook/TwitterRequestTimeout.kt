package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reports a timeout as a failed result with no video entries.
 */
fun twitterRequestTimeout() {
    TwitterVideoFetcher2.videoFoundListener.onVideoFetched(
        VideoApiData("error", "twitter", "twitter", TwitterVideoFetcher2.fileName, "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
