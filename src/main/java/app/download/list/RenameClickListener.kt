/*
 * Validates the new name typed in the rename dialog before starting a rename. A name that is still
 * non-empty after trimming starts RenameDownloadFile on an IO coroutine; otherwise the text field
 * shows an error and the dialog stays open.
 */
package app.download.list

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.adapters.MultiRoleHandler
import app.model.DownloadedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import java.io.File
import kotlin.jvm.internal.Ref

class RenameClickListener(
    private val renameDialogView: MultiRoleHandler,
    private val adapter: DownloadedFilesAdapter,
    private val tempFile: Ref.ObjectRef<String>,
    private val file: File,
    private val dialog: AlertDialog,
    private val downloadedFile: DownloadedFile,
    private val position: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {

        // Trimming makes a whitespace-only entry such as "   " count as empty.
        if ((renameDialogView.tertiaryValue as EditText).text.toString().trim() != ""){
            // The dialog is passed along instead of dismissed here.
            CoroutineScope(Dispatchers.IO).launch { RenameDownloadFile(adapter, tempFile, file, dialog, downloadedFile, position).run() }
        }else {
            val errorMsg = adapter.context.resources.getString(R.string.please_enter_name)
            (renameDialogView.tertiaryValue as EditText).error = errorMsg
        }
    }
}
