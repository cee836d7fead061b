package imdb

import android.os.CountDownTimer
import facebook.OnVideoDataLoaded
import facebook.OnVideoDataReady
import facebook.VideoCallback

/**
 * State of one page scrape (IMDb, TED, Aparat): its timeout timer, the two flags that let only the
 * first of the timeout and the answer reach the listener, and what the answer is built from. The
 * timeout side reads the flags as timedOut/finished, MediaScraper as isReady/isLoading.
 */
open class ScrapeState<L> {
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var isReady = false
    @JvmField var isLoading = false
    var timedOut: Boolean
        get() = isReady
        set(value) { isReady = value }
    var finished: Boolean
        get() = isLoading
        set(value) { isLoading = value }
    @JvmField var lastScreenName = ""
    @JvmField var videoTitle = ""
    @JvmField var scrapeUrl = ""
    @JvmField var listener: L? = null
    val videoFoundListener: L get() = listener!!
}

object ImdbScrapeState : ScrapeState<OnVideoDataLoaded>()

object TedScrapeState : ScrapeState<VideoCallback>()

object AparatScrapeState : ScrapeState<OnVideoDataReady>()
