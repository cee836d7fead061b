/*
 * Handles a tap in a media list item's popup: it logs the event, checks the permissions that
 * matter on the running API level, then opens the item menu through the adapter and closes the
 * popup. When a permission is missing, those two steps are handed to a PermissionResultCallback,
 * which the permissions library reaches through FlagNotifyingListener.
 */
package app.download.list

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.config2.FlagNotifyingListener
import app.permission.PermissionDialogConfig
import app.media4.MediaFile
import com.nabinbhandari.android.permissions.Permissions
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.R

class DeleteVideoClickListener(
    private val owner: MediaListAdapter,
    private val data: MediaFile,
    private val position: Int,
    private val popupWindow: PopupWindow,
    @Suppress("UNUSED_PARAMETER") mode: Int = 0
) : View.OnClickListener {
    /**
     * Storage write permission counts only on API 29 and below, and notification permission only
     * on API 33 and up, so on API 30 to 32 both checks pass without asking.
     */
    override fun onClick(v: View) {
        (owner.owner as MainActivity).logEvent("player_video_delete_video")
        val context = owner.owner as Context
        
        // Storage permission is only needed up to API 29
        val hasPermission = if (Build.VERSION.SDK_INT <= 29) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        
        // Notification permission is only needed from API 33
        val hasNotificationPermission = if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        
        // Permissions already granted: act on the item right away
        if (hasPermission && hasNotificationPermission) {
            // These are the same two steps PermissionResultCallback runs after a grant, so both
            // paths leave the menu open and the popup closed.
            owner.showItemMenu(data, position)
            popupWindow.dismiss()
        } else {
            // Permissions not granted, request them first
            val callback = PermissionResultCallback(owner, data, position, popupWindow)
            
            // Example: on API 28 without storage access, the storage request is sent; on API 34
            // with notifications denied, the notification dialog set up below is shown instead.
            if (Build.VERSION.SDK_INT <= 29) {
                Permissions.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, FlagNotifyingListener(1, callback))
            } else if (Build.VERSION.SDK_INT >= 33) {
                // Both dialog titles are fixed text, and the settings message and the rationale
                // passed to check use the same string resource.
                val config = PermissionDialogConfig()
                config.rationaleTitle = "Permission required"
                config.settingsTitle = "Permission required"
                config.settingsMessage = context.getString(R.string.st_notification_permission)
                Permissions.check(
                    context,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    context.getString(R.string.st_notification_permission),
                    config,
                    FlagNotifyingListener(2, callback)
                )
            } else {
                callback.invoke(true)
            }
        }
    }
}
