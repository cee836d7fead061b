package app.home

import app.adapters.ActionDispatcher
import app.compare.AppUtils
import facebook.MediaScraper
import imdb.AparatScrapeState
import facebook.RequestTimeoutTimer

/**
 * Shows the download progress, starts the scraper timeout and requests the
 * Aparat embed page for the video hash taken from [url].
 */
suspend fun BrowserFragment.loadAparatVideo(url: String) {
    AppUtils.setViewVisible(binding.DownloadProgress, true)
    binding.iconOne.isClickable = false
    // Fails fast when the fragment is no longer attached.
    requireContext()
    // The timer and flags are shared on AparatScrapeState. They are reset before the request so it
    // starts out not timed out and not delivered.
    AparatScrapeState.countDownTimer = RequestTimeoutTimer(10000L, 1000L, 0).start()
    AparatScrapeState.isReady = false
    AparatScrapeState.isLoading = false
    AparatScrapeState.lastScreenName = "Aparat_Video"
    val request = com.androidnetworking.AndroidNetworking.get(
        facebook.SiteHosts.aparat + "video/video/embed/vt/frame/showvideo/yes/videohash/" +
            url.substringAfter("/v/", url).substringBefore("?")
    )
    request.priority = 4
    request.build().enqueue(MediaScraper(1))
    AparatScrapeState.listener = ActionDispatcher(18, this, url)
}
