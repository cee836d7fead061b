/*
 * On a true result, opens the adapter's rename dialog for the given file and index and then
 * dismisses the popup; false is ignored.
 */
package app.download.list

import android.widget.PopupWindow
import app.model.DownloadedFile

class PopupActionCallback(
    private val adapter: DownloadedFilesAdapter,
    private val file: DownloadedFile,
    private val index: Int,
    private val popup: PopupWindow
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            adapter.showRenameDialog(file, index)
            popup.dismiss()
        }
    }
}
