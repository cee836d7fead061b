/*
 * Rebuilds the fragment's items from the library list for the current mediaType, then runs
 * ApplyFilter on the main thread.
 */
package app.media2

import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshListJob(viewModel: MediaListFragment) {
    viewModel.items.clear()
    viewModel.items.addAll(
        if (viewModel.mediaType == 0) {
            MediaLibrary.videoFiles
        } else {
            MediaLibrary.audioFiles
        }
    )

    withContext(Dispatchers.Main) { ApplyFilter(viewModel, null).invokeSuspend(Unit) }
}
