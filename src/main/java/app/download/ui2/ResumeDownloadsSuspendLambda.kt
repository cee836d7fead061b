/*
 * Resumes every stored download one by one on the calling dispatcher, then closes the popup on the
 * main thread. When there is no database or no rows, the popup stays open.
 */
package app.download.ui2

import android.widget.PopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils

suspend fun resumeDownloads(owner: ProgressFragment, popupWindow: PopupWindow) {
    val dbFile = owner.database?.downloadDao()?.getAll()
    if (!dbFile.isNullOrEmpty()) {
        for (downloading in dbFile) {
            DownloadingUtils.Resumefile(owner.requireContext(), downloading)
        }
        withContext(Dispatchers.Main) {
            popupWindow.dismiss()
        }

    }
}
