/*
 * Finishes a download. On success it closes the progress dialog, has the saved file scanned, shows
 * a follow-up bottom sheet and records the file in MediaLibrary. On failure it shows a toast and
 * closes the dialog. In both cases the adapter's owner must be a Context.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import app.click.DialogDismissListener
import app.compare.AppUtils
import app.dialog.BottomDialog
import app.listeners.FileClickListener
import app.media4.MediaFile
import app.media4.MediaLibrary
import app.model.HistoryDao
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.R
import java.io.File

class DownloadCompleteCoroutine(private val success: Boolean, private val bottomDialog: BottomDialog, private val adapter: MediaListAdapter, private val outputFile: String, private val mediaFile: MediaFile) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (success) {
            bottomDialog.dismiss()

            val file = File(outputFile)
            val path = file.absolutePath
            val context = adapter.owner as Context
            AppUtils.scanMediaFile(context, path)

            // HistoryDao.inflate supplies the sheet's views; its owner must be a RelativeLayout,
            // and RelativeDialogShowListener mode 0 sizes the sheet from that same view.
            HistoryDao.inflate(LayoutInflater.from(context)).apply {
                val sheetView = owner as RelativeLayout
                val bottomSheet =
                    BottomDialog(context, R.style.AppBottomSheetDialogTheme)
                bottomSheet.setContentView(sheetView)

                (btnNow as AppCompatButton).setOnClickListener(DialogDismissListener(bottomSheet, 9))

                (btnLater as AppCompatButton).setOnClickListener(FileClickListener(bottomSheet, file, adapter, 7))

                // Show the bottom sheet dialog
                bottomSheet.setOnShowListener(RelativeDialogShowListener(this, bottomSheet, 0))
                bottomSheet.show()

                // The new entry pairs a fresh File for outputFile with the duration of the
                // incoming mediaFile.
                MediaLibrary.audioFiles.add(
                    MediaFile(
                        File(outputFile), mediaFile.duration
                    )
                )
                // audioScanStamp grows by the file's byte length, so a 2,097,152-byte file adds
                // 2,097,152; a missing file adds 0 because File.length returns 0.
                MediaLibrary.audioScanStamp += File(outputFile).length()
            }
        } else {
            val context = adapter.owner as Context
            Toast.makeText(
                context,
                context.resources.getString(R.string.download_failed),
                Toast.LENGTH_SHORT
            ).show()
            bottomDialog.dismiss()
        }
    }
}
