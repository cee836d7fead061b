/*
 * Keeps only the library's video files (mediaType 0) or audio files (any other value) whose parent
 * folder name matches folder, appending them to the given list. It then switches to the main
 * thread, replaces the fragment's own items with them and refreshes the list.
 */
package app.media2

import android.util.Log
import app.media4.MediaFile
import app.media4.MediaLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaListFragment.getVideoByFolder(folder: String, items: MutableList<MediaFile>) {
    if (mediaType == 0) {
        for (info in MediaLibrary.videoFiles) {
            // Only the last segment of the parent path is compared, ignoring case; e.g.
            // "/storage/emulated/0/Movies" yields "Movies", which matches a folder argument of
            // "movies".
            val match = info.file.parent.substringAfterLast("/")
            Log.i("filterbyFolder", "getVideoByFolder: match=$match  foldername=$folder")
            if (match.equals(folder, true)) {
                items.add(info)
            }
        }
    }else{
        for (info in MediaLibrary.audioFiles) {
            val match = info.file.parent.substringAfterLast("/")
            Log.i("filterbyFolder", "getVideoByFolder: match=$match  foldername=$folder")
            if (match.equals(folder, true)) {
                items.add(info)
            }
        }
    }

    withContext(Dispatchers.Main) {
        // The fragment's list is cleared before the matches are copied in, so the argument must be
        // a different list; passing the fragment's own items would empty it.
        this@getVideoByFolder.items.clear()
        this@getVideoByFolder.items.addAll(items)
        Log.i("filterbyFolder", "getVideoByFolder: total filterd image ${this@getVideoByFolder.items.size}")
      this@getVideoByFolder.updateList(this@getVideoByFolder.items)
    }
}
