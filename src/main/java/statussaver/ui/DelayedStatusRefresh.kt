/*
 * Waits 200 ms, stores the tapped position, and replaces StatusSaverActivity's shared list with
 * the given statuses. It then opens status_view_fragment, but only when the nav controller sits at
 * one fixed destination id.
 */
package statussaver.ui

import kotlinx.coroutines.delay
import status.StatusItem
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity

suspend fun delayedStatusRefresh(position: Int, statuses: ArrayList<StatusItem>, fragment: VideoStatusFragment) {
    delay(200L)
    val statusList = StatusSaverActivity.statusList
    StatusSaverActivity.selectedPosition = position
    val currentList = StatusSaverActivity.statusList
    // The shared list is cleared and refilled in place, so anything holding that same list object
    // sees the new contents.
    currentList.clear()
    currentList.addAll(statuses)
    val destination = AppUtils.findNavController(fragment).currentDestination
    if (destination != null && destination.id == 2131364150) {
        AppUtils.findNavController(fragment).navigate(R.id.status_view_fragment)
    }
}
