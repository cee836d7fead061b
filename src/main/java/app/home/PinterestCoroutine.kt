/*
 * Shows download progress, makes iconOne unclickable and starts scraping the current URL.
 */
package app.home

import app.compare.AppUtils

fun BrowserFragment.pinterestCoroutine() {
    binding.apply {
        AppUtils.setViewVisible(DownloadProgress, true)
        iconOne.isClickable = false
        val currentUrl = currentUrl
        startScrape(currentUrl)
    }
}
