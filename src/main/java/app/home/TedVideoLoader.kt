package app.home

import android.support.v4.media.session.b_2
import android.util.Log
import app.adapters.TaggedDelegate
import app.compare.AppUtils
import app.config2.AppConfig
import facebook.MediaScraper
import facebook.RequestTimeoutTimer

/**
 * Starts a TED page scrape. It shows progress, disables iconOne, resets the shared AppUtils state,
 * then queues the request for the current URL.
 */
class TedVideoLoader(private val browserFragment: BrowserFragment) : SuspendFun {

    override suspend fun run() {
        AppConfig.setViewVisible(this.browserFragment.binding.DownloadProgress, true)
        this.browserFragment.binding.iconOne.isClickable = false

        val url = this.browserFragment.getCurrentUrl()
        val requireContext = this.browserFragment.requireContext()
        Log.i("TedScrapper", "getVideoDataByScrap: scrapper start")

        // The timeout runs 10 s with 1 s ticks.
        AppUtils.countDownTimer = RequestTimeoutTimer(10000L, 1000L, 5).start()
        AppUtils.isReady = false
        AppUtils.isLoading = false
        AppUtils.lastScreenName = "TED_Video"

        val request = b_2.p(url)
        request.priority = 4
        request.build().enqueue(MediaScraper(3))

        AppUtils.listener = TaggedDelegate(18, this.browserFragment, url)
    }
}
