/*
 * Waits 100 ms, then resets the trends search field to empty, focusable and icon-free.
 */
package app.click

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity

suspend fun clearSearchCoroutine(
    activity: CountryWiseTrendsActivity
) {
    delay(100)
    activity.binding.etSearch.setText("")
    activity.binding.etSearch.isFocusable = true
    activity.binding.etSearch.isFocusableInTouchMode = true

    // Done after setText, so an icon that a mode-0 watcher re-adds is cleared too.
    activity.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
}
