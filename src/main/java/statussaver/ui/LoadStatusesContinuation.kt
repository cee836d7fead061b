/*
 * Runs the fragment's loadStatuses on the caller's dispatcher, then refreshes its list UI on the
 * main thread.
 */
package statussaver.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStatusesContinuation(imageStatusFragment: ImageStatusFragment) {
    imageStatusFragment.loadStatuses()
    withContext(Dispatchers.Main) {
        refreshStatusListUi(imageStatusFragment)
    }
}
