package app.vault

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun VideoListFragment.deleteListCoroutine(files: List<File>) {
    runCatching {
        // Delete all files in the list
        for (file in files) {
            if (file.exists()) {
                // A false return from delete() is ignored. Only a thrown exception reaches
                // onFailure.
                file.delete()
            }
        }

        withContext(Dispatchers.Main) {
            deleteCoroutine()
        }
    }.onFailure {
        // Deleting failed; handled on the main thread
        withContext(Dispatchers.Main) {
            // An exception from deleteCoroutine() also lands here, so thumbnails are reloaded.
            loadThumbnailCoroutine()
        }
    }
}

/** After the delete: leaves selection mode and lists the videos again. */
fun VideoListFragment.deleteCoroutine() {
    exitSelection()
    loadVideos()
}

/** A failed delete lists what is left. */
fun VideoListFragment.loadThumbnailCoroutine() {
    loadVideos()
}
