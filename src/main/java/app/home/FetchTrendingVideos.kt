/*
 * Loads videos for the query from the lazily created feed and shows them on the main thread, or
 * hides the trending section if any Throwable occurs during the fetch or the display.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrowserFragment.fetchTrendingVideos(
    requireActivity: FragmentActivity, query: String
) {
    try {
        val dailymotionModel = lazyFeed.value.getvideos(query)
        withContext(Dispatchers.Main) {
            showTrendingVideos(dailymotionModel, requireActivity)
        }
    } catch (_: Throwable) {
        withContext(Dispatchers.Main) {
            hideTrendingViews()
        }

    }
}
