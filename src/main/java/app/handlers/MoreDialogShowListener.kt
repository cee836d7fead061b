package app.handlers

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.adapters.DefaultBrowserDialogBinding

class MoreDialogShowListener(
    private val binding: DefaultBrowserDialogBinding,
    private val dialog: BottomSheetDialog,
    private val kind: Int
) : DialogInterface.OnShowListener {
    /**
     * Both branches do the same thing: set the sheet's peek height to the root layout's height and relayout
     * its grandparent, so kind changes nothing.
     */
    override fun onShow(dialog: DialogInterface) {
        val dialog = this.dialog
        val binding = this.binding
        if (kind != 0) {
            dialog.behavior.peekHeight = binding.rootLayout.height
            binding.rootLayout.parent.parent.requestLayout()
            return
        }
        dialog.behavior.peekHeight = binding.rootLayout.height
        binding.rootLayout.parent.parent.requestLayout()
    }
}
