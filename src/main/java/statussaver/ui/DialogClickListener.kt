/*
 * Closes an AlertDialog and then asks the given StartFragment to request access, as a click
 * listener.
 */
package statussaver.ui

import android.app.AlertDialog
import android.view.View
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class DialogClickListener(
    private val dialog: AlertDialog,
    private val fragment: StartFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 and every other mode value run the same two steps, so the mode never changes what
        // a click does.
        when (mode) {
            0 -> {
                dialog.dismiss()
                fragment.requestAccess()
            }
            else -> {
                dialog.dismiss()
                fragment.requestAccess()
            }
        }
    }
}
