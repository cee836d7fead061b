/*
 * Handles a popup's result flag: on true it shows the downloading page's confirm dialog and then
 * dismisses the popup, and on false it does nothing. Both target branches run the same steps.
 */
package app.download.ui2

import android.widget.PopupWindow

class PopupDismissListener(private val frag: DownloadedFragment, private val popup: PopupWindow, private val target: Int) : Function1<Boolean, Unit> {
    override fun invoke(needsReload: Boolean) {
        when (target) {
            0 -> {
                if (needsReload) {
                    frag.downloadingPage.showConfirmDialog()
                    popup.dismiss()
                }

            }

            else -> {
                if (needsReload) {
                    frag.downloadingPage.showConfirmDialog()
                    popup.dismiss()
                }
            }
        }
    }
}
