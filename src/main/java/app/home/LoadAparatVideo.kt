package app.home

import app.adapters.ActionDispatcher
import facebook.MediaScraper
import facebook.RequestCallback
import facebook.RequestTimeoutTimer

/**
 * Shows the download progress, starts the scraper timeout and requests the
 * Aparat embed page for the video hash taken from [url].
 */
suspend fun BrowserFragment.loadAparatVideo(url: String) {
    binding.DownloadProgress.setViewVisible(true)
    binding.iconOne.isClickable = false
    // Fails fast when the fragment is no longer attached.
    requireContext()
    // The timer and flags are shared on MediaScraper. They are reset before the request so it
    // starts out not timed out and not delivered.
    MediaScraper.timer = RequestTimeoutTimer(10000L, 1000L, 0).start()
    MediaScraper.isTimedOut = false
    MediaScraper.isDelivered = false
    MediaScraper.sourceName = "Aparat_Video"
    val request = android.support.v4.media.session.b_2.p(
        "http://www.aparat.com/video/video/embed/vt/frame/showvideo/yes/videohash/" +
            url.substringAfter("/v/", url).substringBefore("?")
    )
    request.priority = 4
    request.build().enqueue(RequestCallback(1))
    MediaScraper.listener = ActionDispatcher(18, this, url)
}
