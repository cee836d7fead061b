package app.search

import app.compare.AppUtils
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity

class SearchClearContinuation(
    private val activity: SearchVideoActivity
) {

    suspend fun clearSearch() {
        // Cancellable wait; if the coroutine is cancelled here, nothing below runs.
        delay(100L)
        AppUtils.hideKeyboard(activity)

        activity.binding.edtSearch.setText("")
        activity.binding.edtSearch.isFocusable = true
        activity.binding.edtSearch.isFocusableInTouchMode = true
        activity.binding.edtSearch.clearFocus()

        // Zero resource ids remove every compound drawable from the search field.
        activity.binding.edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        AppUtils.setViewVisible(activity.binding.rvExploreCategoryDataForSearch, false)
        AppUtils.setViewVisible(activity.binding.linearEmpty, false)
    }
}
