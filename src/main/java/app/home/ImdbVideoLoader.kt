/*
 * Starts an IMDb page scrape for the fragment's current URL. It shows the progress view, disables
 * iconOne, starts a timeout timer and resets the shared ImdbScrapeState. It then queues a GET with
 * a browser User-agent header, handled by MediaScraper(2). A CallbackHub listener for the same URL
 * is stored in ImdbScrapeState last, after the request is queued.
 */
package app.home

import com.androidnetworking.AndroidNetworking
import app.adapters.CallbackHub
import app.config2.AppConfig
import facebook.MediaScraper
import facebook.RequestTimeoutTimer
import imdb.ImdbScrapeState

class ImdbVideoLoader(private val browserFragment: BrowserFragment) : SuspendFun {

    override suspend fun run() {
        AppConfig.setViewVisible(this.browserFragment.binding.DownloadProgress, true)
        this.browserFragment.binding.iconOne.isClickable = false

        val url = this.browserFragment.currentUrl
        val requireContext = this.browserFragment.requireContext()

        ImdbScrapeState.countDownTimer = RequestTimeoutTimer(10000L, 1000L, 3).start()
        ImdbScrapeState.isReady = false
        ImdbScrapeState.isLoading = false
        ImdbScrapeState.lastScreenName = "IMDB_Video"

        val request = AndroidNetworking.get(url)
        // Adds the user agent header unless it is already present
        val headers = request.headers
        // Header values are kept as a list per name, so a missing entry gets a new list first to
        // give the add a target.
        var userAgents = headers["User-agent"]
        if (userAgents == null) {
            userAgents = ArrayList()
            headers["User-agent"] = userAgents
        }
        if (!userAgents.contains("Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:76.0) Gecko/20100101 Firefox/76.0")) {
            userAgents.add("Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:76.0) Gecko/20100101 Firefox/76.0")
        }
        request.priority = 4
        request.build().enqueue(MediaScraper(2))

        ImdbScrapeState.listener = CallbackHub(this.browserFragment, url)
    }
}
