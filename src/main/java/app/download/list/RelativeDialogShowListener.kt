/*
 * Sizes a bottom sheet to a HistoryDao view when the dialog shows, and DownloadCompleteCoroutine
 * uses it with mode 0. The peek height becomes the height of the owner, which must be a
 * RelativeLayout, and the owner's grandparent is asked to lay out again. Both branches are
 * identical, so mode has no effect.
 */
package app.download.list

import android.content.DialogInterface
import android.view.ViewParent
import android.widget.RelativeLayout
import app.dialog.BottomDialog
import app.model.HistoryDao

class RelativeDialogShowListener(
    private val binding: HistoryDao,
    private val bottomDialog: BottomDialog,
    val mode: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet = bottomDialog.behavior
        when (mode) {
            0 -> {

                val cardItemBinding = binding
                bottomSheet.setPeekHeight((cardItemBinding.owner as RelativeLayout).height)
                val parent: ViewParent = (cardItemBinding.owner as RelativeLayout).parent.parent
                parent.requestLayout()

            }

            else -> {
                val cardItemBinding = binding
                bottomSheet.setPeekHeight((cardItemBinding.owner as RelativeLayout).height)
                val parent: ViewParent = (cardItemBinding.owner as RelativeLayout).parent.parent
                parent.requestLayout()
            }
        }
    }
}
