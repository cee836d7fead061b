/*
 * Sends FbExtractor's listener the same failed-result timeout report as reportFacebookTimeout.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal fun reportFacebookTimeoutAfterError() {
    // The arguments match the plain timeout path exactly, so a listener cannot tell the two calls
    // apart.
    FbExtractor.videoFoundListener.onVideoReady(
        VideoApiData("error", "facebook", "facebook", "", "", "", "", arrayListOf()),
        "Request timeout",
        false
    )
}
