/*
 * Handles the answer to a save request for one status item. It is invoked with a Boolean: true
 * builds the target path from the download directory and the item's name and, if no such file
 * exists, starts the save flow through StatusItemHolder.showDeleteConfirm; false shows a
 * permission-needed toast. The kind value picks a branch, and both branches run the same steps.
 * The callback handed to the save flow dismisses the adapter's non-cancelable loading dialog.
 */
package app.adapters2

import android.widget.Toast
import app.status.StatusUtils
import status.StatusItem
import java.io.File
import video.downloader.fastdownloader.download.R

class DownloadClickAction(val adapter: StatusAdapter, val holder: StatusItemHolder,
                          val status: StatusItem, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The argument must be a Boolean; null or any other type makes this cast throw
        // ClassCastException.
        val itemDownloaded = p1 as Boolean
        when (kind) {
            0 -> {
                if (itemDownloaded) {
                    // The path comes from status, not from the holder's position, which has
                    // none while the list is being refreshed.
                    val file = File(StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString())

                    // When the file already exists nothing is shown here, so the "already saved"
                    // toast inside showDeleteConfirm is not reached from this path.
                    if (!file.exists()) {
                        val context = adapter.fragment.requireActivity()
                        StatusItemHolder.showDeleteConfirm(holder, context,status) {
                            // Runs when the save flow finishes, closing the dialog that cannot be
                            // dismissed by the user.
                            adapter.loadingDialog.dismiss()
                        }
                    }
                } else {
                    Toast.makeText(adapter.fragment.requireContext(), adapter.fragment.getString(R.string.st_need_permission), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            else -> {
                if (itemDownloaded) {
                    val file = File(StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString())

                    if (!file.exists()) {
                        val context = adapter.fragment.requireActivity()
                        StatusItemHolder.showDeleteConfirm(holder, context,status) {
                            adapter.loadingDialog.dismiss()
                        }
                    }
                } else {
                    Toast.makeText(adapter.fragment.requireContext(), adapter.fragment.getString(R.string.st_need_permission), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
