/*
 * Once the dialog is shown, sets the bottom sheet's peek height to the root layout's current
 * height and asks the view two levels above that layout to lay out again; every branch of the type
 * switch runs these same two steps, so type has no effect on the result.
 */
package app.download.ui

import android.content.DialogInterface
import android.widget.LinearLayout

import app.dialog.BottomDialog
import app.databinding.ItemBottomSheetBinding

/**
 * Every type runs the same steps on the how-to sheet.
 */
class HowToDialogShowListener(val dialogBinding: ItemBottomSheetBinding, val dialogFirst: BottomDialog, val type: Int) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val d = dialogFirst
        val b = dialogBinding
        when (type) {
            0 -> {
                d.behavior.setPeekHeight(b.rootLayout.height)
                // The root layout's grandparent is asked for a new layout pass so the new peek
                // height takes effect.
                b.rootLayout.parent.parent.requestLayout()
            }

            1 -> {
                d.behavior.setPeekHeight(b.rootLayout.height)
                b.rootLayout.parent.parent.requestLayout()
            }

            2 -> {
                d.behavior.setPeekHeight(b.rootLayout.height)
                b.rootLayout.parent.parent.requestLayout()
            }

            else -> {
                d.behavior.setPeekHeight(b.rootLayout.height)
                b.rootLayout.parent.parent.requestLayout()
            }
        }
    }
}
