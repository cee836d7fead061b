package facebook

import app.compare.AppUtils
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TedTimeoutNotifier {
    /**
     * Reports a timeout as an "error" record tagged TED, with the scrape url and success false.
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
