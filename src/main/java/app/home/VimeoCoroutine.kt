/*
 * Shows download progress, makes iconOne unclickable and fetches videos for the current URL.
 */
package app.home

import app.compare.AppUtils

fun BrowserFragment.vimeoCoroutine() {
    binding.apply {
        AppUtils.setViewVisible(DownloadProgress, true)
        iconOne.isClickable = false
        val currentUrl = currentUrl
        fetchVideos(currentUrl)
    }
}
