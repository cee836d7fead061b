/*
 * Reports a Twitter request timeout to TwitterExtractor's videoFoundListener as an error result
 * named by fileName, with no URLs.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

fun twitterRequestTimeout() {
    TwitterExtractor.videoFoundListener.onVideoFetched(
        VideoApiData("error", "twitter", "twitter", TwitterExtractor.fileName, "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
