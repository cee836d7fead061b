/*
 * Sizes a bottom sheet to a DialogCardBinding when the dialog shows. The peek height becomes the
 * height of the binding's root, which must be a RelativeLayout, and the root's grandparent is
 * asked to lay out again. Both mode branches run the same steps, so mode does not change the
 * outcome.
 */
package app.download.list

import android.content.DialogInterface
import android.view.ViewParent
import android.widget.RelativeLayout
import app.dialog.BottomDialog
import app.model.DialogCardBinding

class PlaylistDialogShowListener(
    private val binding: DialogCardBinding,
    private val bottomDialog: BottomDialog,
    val mode: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet = bottomDialog.behavior
        when (mode) {

            0 -> {

                val cardItemBinding = binding
                bottomSheet.setPeekHeight((cardItemBinding.root as RelativeLayout).height)
                val parent: ViewParent = (cardItemBinding.root as RelativeLayout).parent.parent
                parent.requestLayout()

            }

            else -> {
                val cardItemBinding = binding
                bottomSheet.setPeekHeight((cardItemBinding.root as RelativeLayout).height)
                val parent: ViewParent = (cardItemBinding.root as RelativeLayout).parent.parent
                parent.requestLayout()
            }
        }
    }
}
