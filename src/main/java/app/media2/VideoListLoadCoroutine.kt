/*
 * Fills the fragment's items with every video or audio file according to mediaType, then refreshes
 * the list on the main thread.
 */
package app.media2

import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaListFragment.loadVideoList() {
    items.clear()
    items.addAll(if (mediaType == 0) MediaLibrary.videoFiles else MediaLibrary.audioFiles)
    withContext(Dispatchers.Main) { updateList(items) }
}
