/*
 * Sizes a bottom dialog to its content once it appears. When the dialog is shown, the dialog
 * behavior's peek height is set to the current height of the binding's root layout. The view two
 * levels above that root is then asked to lay out again. The mode value picks a branch of the
 * when, but every branch runs the same two calls, including the else for any value outside 0 to 8.
 */
package app.download.ui

import android.content.DialogInterface
import app.dialog.BottomDialog
import app.databinding.ShimmerListBinding

/**
 * A custom OnShowListener that adjusts the dialog's peek height
 * based on the provided binding's height.
 *
 * @param downloadDialogBinding The binding containing the dialog's layout
 * @param dialog The BottomDialog to adjust the layout for
 * @param mode Selects the screen this listener is used for
 */
class DialogShowListener(
    private val downloadDialogBinding: ShimmerListBinding,
    private val dialog: BottomDialog,
    private val mode: Int
) : DialogInterface.OnShowListener {

    /**
     * The height is read from rootLayout at show time, not when the listener is built, so it
     * reflects the layout as it stands when the dialog appears; a root 640 px tall gives a 640 px
     * peek height.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        when (mode) {
            0 -> {
                // FACEBOOK
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                // Layout is requested on the grandparent rather than on rootLayout itself, so the
                // containers above the root re-measure after the peek height changes.
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            1 -> {
                // INSTAGRAM
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            2 -> {
                // TIKTOK
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            3 -> {
                // TWITTER
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            4 -> {
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            5 -> {
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            6 -> {
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            7 -> {
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            8 -> {
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
            else -> {
                // TIKTOK_HELP
                dialog.getBehavior().setPeekHeight(downloadDialogBinding.rootLayout.height)
                // Reached for any mode other than 0 to 8, negative values included, with the same
                // effect as the numbered cases.
                downloadDialogBinding.rootLayout.parent.parent.requestLayout()
            }
        }
    }
}
