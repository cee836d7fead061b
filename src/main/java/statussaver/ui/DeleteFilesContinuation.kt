package statussaver.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

suspend fun deleteFilesContinuation(fragment: StartFragment) {
        try {
            // Missing files are skipped, and the result of delete() is not checked.
            for (item in fragment.mediaFiles) {
                if (item.file.exists()) {
                    item.file.delete()
                }
            }
            // UI cleanup runs only if the whole loop completes without throwing.
            withContext(Dispatchers.Main) { clearAllDataContinuation(fragment) }
        } catch (e: Throwable) {
            // Failures while deleting are ignored
        }
    }
