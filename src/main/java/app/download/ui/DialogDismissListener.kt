package app.download.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Closes the given dialog on any click; the view is never consulted.
 */
class DialogDismissListener(val dialog: AlertDialog, val position: Int) : View.OnClickListener {
    // Every position closes the dialog this listener was created for.
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
