/*
 * Replaces the fragment's items with the library list that matches mediaType, then hands that list
 * to the activity's loadData on the main thread.
 */
package app.media2

import androidx.fragment.app.FragmentActivity
import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun itemLoader(activity: FragmentActivity, viewModel: MediaListFragment) {
    // Only 0 selects videos; any other value, such as 1, selects audio.
    val sourceList = if (viewModel.mediaType == 0) MediaLibrary.videoFiles else MediaLibrary.audioFiles
    viewModel.items.clear()
    viewModel.items.addAll(sourceList)

    withContext(Dispatchers.Main) { activity.loadData(viewModel, sourceList) }
}
