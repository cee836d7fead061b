/*
 * Follows the same steps as ImdbVideoLoader, with these differences: TedScrapeState, a timer built
 * with 5 rather than 3, MediaScraper(3), no User-agent header, and a TaggedDelegate(18) listener.
 */
package app.home

import com.androidnetworking.AndroidNetworking
import android.util.Log
import app.adapters.TaggedDelegate
import app.config2.AppConfig
import facebook.MediaScraper
import facebook.RequestTimeoutTimer
import imdb.TedScrapeState

/**
 * Starts a TED page scrape. It shows progress, disables iconOne, resets the shared TedScrapeState,
 * then queues the request for the current URL.
 */
class TedVideoLoader(private val browserFragment: BrowserFragment) : SuspendFun {

    override suspend fun run() {
        AppConfig.setViewVisible(this.browserFragment.binding.DownloadProgress, true)
        this.browserFragment.binding.iconOne.isClickable = false

        // The URL is read once, so the request and the listener use the same value even if
        // currentUrl changes mid-run.
        val url = this.browserFragment.currentUrl
        val requireContext = this.browserFragment.requireContext()
        Log.i("TedScrapper", "getVideoDataByScrap: scrapper start")

        TedScrapeState.countDownTimer = RequestTimeoutTimer(10000L, 1000L, 5).start()
        TedScrapeState.isReady = false
        TedScrapeState.isLoading = false
        TedScrapeState.lastScreenName = "TED_Video"

        val request = AndroidNetworking.get(url)
        request.priority = 4
        request.build().enqueue(MediaScraper(3))

        // The listener is stored only after the request is queued, and it replaces any listener
        // from an earlier run.
        TedScrapeState.listener = TaggedDelegate(18, this.browserFragment, url)
    }
}
