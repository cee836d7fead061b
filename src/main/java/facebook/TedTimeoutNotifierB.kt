package facebook

import app.compare.AppUtils
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TedTimeoutNotifierB {
    /**
     * Identical timeout report to TedTimeoutNotifier: success false and no media.
     */
    suspend operator fun invoke() {
        AppUtils.videoFoundListener.onVideoReady(
        VideoApiData(
        "error",
        "TED",
        "TED",
        AppUtils.tedScrapeUrl,
        "",
        "",
        "",
        ArrayList(),
    ), "Request timeout", false
        )
    }
}
