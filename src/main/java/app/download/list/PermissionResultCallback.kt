/*
 * After a permission request, opens the item menu and closes the popup when access is granted; a
 * denial changes nothing and leaves the popup open.
 */
package app.download.list

import android.widget.PopupWindow
import app.media4.MediaFile

open class PermissionResultCallback(
    private val owner: MediaListAdapter,
    private val data: MediaFile,
    private val position: Int,
    private val popupWindow: PopupWindow
) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            owner.showItemMenu(data, position)
            popupWindow.dismiss()
        }
    }
}
