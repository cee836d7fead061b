/*
 * Resets the activity's search screen after a 100 ms pause: it hides the keyboard, empties and
 * unfocuses the search field, strips its drawables and hides the category list and search layout.
 */
package app.search

import app.compare.AppUtils
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity

class SearchClearContinuation(
    private val activity: SearchVideoActivity
) {

    suspend fun clearSearch() {
        // The views are changed directly after this suspension, so the calling coroutine has to
        // resume on the main thread.
        delay(100L)
        AppUtils.hideKeyboard(activity)

        activity.binding.etExploreVideo.setText("")
        activity.binding.etExploreVideo.isFocusable = true
        activity.binding.etExploreVideo.isFocusableInTouchMode = true
        activity.binding.etExploreVideo.clearFocus()

        // A resource id of 0 means no drawable, so this removes all four compound drawables.
        activity.binding.etExploreVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        AppUtils.setViewVisible(activity.binding.rcvExploreCategory, false)
        AppUtils.setViewVisible(activity.binding.layoutSearch, false)
    }
}
