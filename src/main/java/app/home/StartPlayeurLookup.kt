package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.compare.AppUtils

/**
 * Shows the progress indicator and disables the download button. It reads the current URL before
 * launching, then runs videoUrlFetcher on Dispatchers.IO without waiting for it to finish.
 */
internal suspend fun startPlayeurLookup(fragment: BrowserFragment) {
        AppUtils.setVisible(fragment.binding.DownloadProgress, true)
        fragment.binding.downloadButton.setClickable(false)
        val currentUrl = fragment.currentUrl
        CoroutineScope(Dispatchers.IO).launch {
            videoUrlFetcher(fragment, currentUrl)
        }
}
