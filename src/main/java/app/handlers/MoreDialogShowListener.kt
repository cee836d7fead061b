package app.handlers

import android.content.DialogInterface
import T4.j
import app.adapters.DefaultBrowserDialogBinding

class MoreDialogShowListener(
    private val binding: DefaultBrowserDialogBinding,
    private val dialog: j,
    private val kind: Int
) : DialogInterface.OnShowListener {
    /**
     * Both branches do the same thing: pass the root layout's height to dialog.h().B and relayout
     * its grandparent, so kind changes nothing.
     */
    override fun onShow(dialog: DialogInterface) {
        val dialog = this.dialog
        val binding = this.binding
        if (kind != 0) {
            dialog.h().B(binding.rootLayout.height)
            binding.rootLayout.parent.parent.requestLayout()
            return
        }
        dialog.h().B(binding.rootLayout.height)
        binding.rootLayout.parent.parent.requestLayout()
    }
}
