/*
 * Tells MediaScraper's listener that TikTok extraction failed by sending an error placeholder
 * video with empty URL fields, Request timeout and false.
 */
package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TiktokTimeoutNotifier {
    suspend operator fun invoke() {
        MediaScraper.videoFoundListener.onVideoReady(
            VideoApiData(
                "error",
                "",
                "tiktok",
                "",
                "",
                "",
                "",
                ArrayList(),
            ), "Request timeout", false
        )
    }
}
