/*
 * Dismisses the dialog it was built with when the view is clicked, whatever action code it holds.
 */
package app.click

import android.view.View

// ===== Shared Click Listeners Used Across Files =====

class DialogDismissListener(
    private val dialog: android.app.Dialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // All fifteen numbered branches and the else branch make the same dismiss call, so any
        // action value, including negatives or values above 14, has the same effect.
        when (action) {
            0  -> { dialog.dismiss() }
            1  -> { dialog.dismiss() }
            2  -> { dialog.dismiss() }
            3  -> { dialog.dismiss() }
            4  -> { dialog.dismiss() }
            5  -> { dialog.dismiss() }
            6  -> { dialog.dismiss() }
            7  -> { dialog.dismiss() }
            8  -> { dialog.dismiss() }
            9  -> { dialog.dismiss() }
            10 -> { dialog.dismiss() }
            11 -> { dialog.dismiss() }
            12 -> { dialog.dismiss() }
            13 -> { dialog.dismiss() }
            14 -> { dialog.dismiss() }
            else -> { dialog.dismiss() }
        }
    }
}
