/*
 * Shows download progress, makes iconOne unclickable and passes the current URL to
 * requestInstagramLink with isInstagram set to false.
 */
package app.home

import app.compare.AppUtils

fun BrowserFragment.twitterCoroutine() {
    binding.apply {
        AppUtils.setViewVisible(DownloadProgress, true)
        iconOne.isClickable = false
        val currentUrl = currentUrl
        requestInstagramLink(currentUrl, isInstagram = false)
    }
}
