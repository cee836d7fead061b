package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TimeoutNotifier {
    /**
     * Reports a Twitter timeout through TwitterVideoFetcher2's listener, using its fileName.
     */
    fun notifyTimeout() {
        TwitterVideoFetcher2.videoFoundListener.onVideoFetched(VideoApiData("error", "twitter", "twitter", TwitterVideoFetcher2.fileName, "", "", "", java.util.ArrayList()),"Request timeout", false)
    }
}
