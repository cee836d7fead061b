/*
 * Shows the progress indicator and stops the download button from responding to clicks. It then
 * starts the BiliBili lookup on Dispatchers.IO for the fragment's current URL and returns without
 * waiting for it.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.compare.AppUtils

internal suspend fun startBilibiliLookup(
    fragment: BrowserFragment,
    title: String
) {
    AppUtils.setVisible(fragment.binding.DownloadProgress, true)
    fragment.binding.downloadButton.setClickable(false)
    val currentUrl = fragment.currentUrl
    CoroutineScope(Dispatchers.IO).launch {
        BiliBiliDownloadCoroutine(fragment, currentUrl, title)()
    }
}
