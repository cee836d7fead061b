/*
 * Reports a request timeout to FbExtractor's shared listener as a failed video result.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal fun reportFacebookTimeout() {
    // The result carries "error" as its first value, empty strings and an empty list.
    FbExtractor.videoFoundListener.onVideoReady(
        VideoApiData("error", "facebook", "facebook", "", "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
