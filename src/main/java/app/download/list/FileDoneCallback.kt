/*
 * Finishes a rename of a downloaded file. It closes the progress dialog and saves the new path to
 * the database on a background coroutine. On success it replaces the adapter's row with a copy
 * that points at the new file, then shows a toast.
 */
package app.download.list

import android.app.Dialog
import android.util.Log
import android.widget.Toast
import app.model.DownloadedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.MainActivity
import java.io.File
import video.downloader.fastdownloader.download.R

open class FileDoneCallback(
    private val dialog: Dialog,
    private val data: DownloadedFile,
    private val owner: DownloadedFilesAdapter,
    private val position: Int,
    private val file: File,
    private val variant: Int
) : Function2<Boolean, File, Unit> {
    override fun invoke(success: Boolean, newFile: File) {
        Log.i("filedone", "setdata: filedone")
        dialog.dismiss()
        
        // Update database
        val scope = CoroutineScope(Dispatchers.IO)
        val oldFile = file
        // The database update starts whether or not the rename succeeded, and it runs apart from
        // the list refresh below.
        scope.launch {
            if (variant == 0) {
                SaveDownloadRecord(owner, newFile, oldFile).run()
            } else {
                SaveDownloadRecord(owner, newFile, oldFile).run()
            }
        }
        
        if (success) {
            // Update downloads list
            try {
                // Every field comes from the old entry except the path, which becomes the new
                // file's absolute path, and the last flag, which is set to false.
                val d = DownloadedFile(
                    data.uid,
                    data.platform,
                    data.title,
                    data.url,
                    data.baseUrl,
                    data.picUrl,
                    data.fileName,
                    data.quality,
                    newFile.absolutePath,
                    false
                )
                owner.downloads.set(position, d)
                owner.notifyItemChanged(position)
            } catch (e: Exception) {
                // If replacing the row fails, for example when position is outside the downloads
                // list, the fragment reloads the whole list instead.
                owner.fragment.fetchVimeoVideos()
            }

            val context = owner.context
            val messageId = if (variant == 0) R.string.rename_done else R.string.rename_done_other
            Toast.makeText(context, context!!.getString(messageId), Toast.LENGTH_LONG).show()
        } else {
            val context = owner.context
            Toast.makeText(context, (context as MainActivity).getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show()
        }
    }
}
