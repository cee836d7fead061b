package statussaver.ui

import android.app.AlertDialog
import android.view.View
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Click listener to dismiss a dialog.
 * Different actions can be associated with the dismiss action based on the mode.
 */
class DialogDismissClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Modes 2, 3 and 4 only close the dialog.
            2, 3, 4 -> dialog.dismiss()

            else -> {
                // This uses the current StartFragment instance, or a new one if none exists.
                dialog.dismiss()
                (StartFragment.instance ?: StartFragment()).requestAccess()
            }
        }
    }
}
