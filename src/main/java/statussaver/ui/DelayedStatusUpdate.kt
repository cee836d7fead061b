/*
 * Used by the image fragment. After a 200 ms delay it records the position and copies the statuses
 * into StatusSaverActivity's shared list, then navigates to the status viewer when the current
 * destination matches the fixed id.
 */
package statussaver.ui

import kotlinx.coroutines.delay
import status.StatusItem
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity

suspend fun delayedStatusUpdate(position: Int, statuses: ArrayList<StatusItem>, fragment: ImageStatusFragment) {
    delay(200L)
    val statusList = StatusSaverActivity.statusList
    StatusSaverActivity.selectedPosition = position
    val currentList = StatusSaverActivity.statusList
    currentList.clear()
    currentList.addAll(statuses)
    val destination = AppUtils.findNavController(fragment).currentDestination
    // A null destination, or any other id, skips navigation, so the shared list and position are
    // still updated.
    if (destination != null && destination.id == 2131364150) {
        AppUtils.findNavController(fragment).navigate(R.id.status_view_fragment)
    }
}
