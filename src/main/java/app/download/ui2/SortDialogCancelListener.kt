/*
 * Routes a click to one of two dialog-closing paths, picked by the secondary constructor that
 * built the listener. Mode 0 closes the dialog, shows a zero count of the adapter's selected items
 * and starts ClearListSuspendTask on the IO dispatcher. Mode 1 logs a click event and closes the
 * dialog.
 */
package app.download.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View
import androidx.appcompat.app.AlertDialog
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.R

class SortDialogCancelListener private constructor(
    val mode: Int,
    val host: DownloadingVideosFragment,
    val dialog: AlertDialog
) : View.OnClickListener {

    /**
     * Argument order alone sets the mode: host first gives 1, dialog first gives 0.
     */
    constructor(host: DownloadingVideosFragment, dialog: AlertDialog) : this(1, host, dialog)

    constructor(dialog: AlertDialog, host: DownloadingVideosFragment) : this(0, host, dialog)

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The dismiss comes before the try, so the dialog closes even when the later steps
                // throw.
                dialog.dismiss()
                try {
                    host.progress.setMessage(
                        "0 of " + host.myAdapter.selectedItems.size + "  " + host.resources.getString(R.string.selected)
                    )
                    // The catch covers only setting the message and starting the coroutine; errors
                    // thrown inside the task itself are not caught here.
                    CoroutineScope(Dispatchers.IO).launch { ClearListSuspendTask(host).invoke(this) }
                } catch (e: Exception) {
                    // Failures while starting the deletion are ignored
                }
            }
            else -> {
                ((host.context) as MainActivity).logEvent("SortDialogCancelClick")
                dialog.dismiss()
            }
        }
    }
}
