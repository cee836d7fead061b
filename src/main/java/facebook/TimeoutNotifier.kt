package facebook

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TimeoutNotifier {
    /**
     * Reports a Twitter timeout through TwitterExtractor's listener, using its fileName.
     */
    fun notifyTimeout() {
        TwitterExtractor.videoFoundListener.onVideoFetched(VideoApiData("error", "twitter", "twitter", TwitterExtractor.fileName, "", "", "", java.util.ArrayList()),"Request timeout", false)
    }
}
