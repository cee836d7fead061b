/*
 * Refreshes the video library, waits two seconds, then rebuilds the fragment's list on the main
 * thread.
 */
package app.media2

import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedRefresh(viewModel: MediaListFragment) {
    // If the fragment has no activity, it returns without refreshing.
    val activity = viewModel.activity ?: return
    MediaLibrary.refreshVideos(activity)
    delay(2000L)

    withContext(Dispatchers.Main) { viewModel.setupList() }
}
