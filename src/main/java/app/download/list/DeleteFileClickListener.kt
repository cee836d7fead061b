/*
 * Handles two taps in the downloaded-files list, chosen by the private mode field that each public
 * constructor fixes: confirming the delete dialog (mode 0) and picking delete in a row's popup
 * menu (mode 1). In mode 0 it requests a media scan of the file and removes the file's database
 * row on an IO coroutine. It then drops the row from the adapter's list at once, without waiting
 * for that coroutine, shows the fragment's empty state when no rows remain, and closes the dialog.
 * In mode 1 it only makes sure the needed permissions are granted or requested, then opens the
 * adapter's file options dialog for the same file and closes the popup.
 */
package app.download.list

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.room.Room
import app.compare.AppUtils
import app.config2.FlagNotifyingListener
import app.model.DownloadedFile
import app.permission.PermissionDialogConfig
import com.nabinbhandari.android.permissions.Permissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity
import java.io.File
import video.downloader.fastdownloader.download.R

/**
 * target holds the AlertDialog in mode 0 and the PopupWindow in mode 1, and onClick casts it by
 * mode, so a new constructor must keep that pairing or the cast throws.
 */
class DeleteFileClickListener private constructor(
    private val mode: Int,
    private val adapter: DownloadedFilesAdapter,
    private val file: File,
    private val position: Int,
    private val target: Any,
    private val downloadedFile: DownloadedFile
) : View.OnClickListener {

    // Confirm button of the delete dialog
    constructor(
        adapter: DownloadedFilesAdapter,
        file: File,
        position: Int,
        dialog: AlertDialog,
        downloadedFile: DownloadedFile
    ) : this(0, adapter, file, position, dialog, downloadedFile)

    // Delete entry of the popup menu
    constructor(
        adapter: DownloadedFilesAdapter,
        file: File,
        position: Int,
        downloadedFile: DownloadedFile,
        popupWindow: PopupWindow
    ) : this(1, adapter, file, position, popupWindow, downloadedFile)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val dialog = target as AlertDialog
                AppUtils.scanFileForMedia(adapter.context, file)
                // The database work runs in a new IO scope that nothing below waits for, so the
                // row leaves the list even while the delete is still pending.
                CoroutineScope(Dispatchers.IO).launch {
                    val context = adapter.context
                    // Builds the shared database on first use from the application context, so the
                    // stored instance does not hold on to the activity.
                    if (DownloadDatebase.instance == null) {
                        DownloadDatebase.instance = Room.databaseBuilder(
                            context.applicationContext,
                            DownloadDatebase::class.java,
                            "VideoDownlaoderDatebase"
                        ).allowMainThreadQueries().build()
                    }
                    DownloadDatebase.instance?.fileDao()?.deleteByFilePath(downloadedFile.filePath)
                }
                // position is the index captured when the listener was built; an index outside the
                // current list, such as 3 in a 3-item list, is skipped instead of throwing.
                if (adapter.downloads.size > 0) {
                    if (position >= 0 && position < adapter.downloads.size) {
                        adapter.downloads.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
                // Checked after the removal, so deleting the last remaining row is what switches
                // the fragment to its empty state.
                if (adapter.downloads.isEmpty()) {
                    adapter.fragment.showEmptyState()
                }
                dialog.dismiss()
            }
            else -> {
                val popupWindow = target as PopupWindow
                (adapter.context as MainActivity).logEvent("Downloaded_video_delete_video")
                val context = adapter.context
                val sdkInt = Build.VERSION.SDK_INT
                // True on API 30 and above without any check; on API 29 and below only when
                // WRITE_EXTERNAL_STORAGE is granted. For example, SDK 29 without that grant gives
                // false and leads to the storage request in the outer else branch.
                val storageGranted = !(sdkInt <= 29 && ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != PackageManager.PERMISSION_GRANTED)
                if (storageGranted) {
                    if (sdkInt >= 33 && ContextCompat.checkSelfPermission(
                            context,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The lambda ignores its Boolean, so whichever flag the listener hands it,
                        // the options dialog opens and the popup closes.
                        val dismiss: (Boolean) -> Unit = { _ ->
                            adapter.showFileOptionsDialog(file, position, downloadedFile)
                            popupWindow.dismiss()
                        }
                        // Ask for the notification permission before deleting
                        if (sdkInt >= 33) {
                            val options = PermissionDialogConfig()
                            options.title = "Permission required"
                            options.settingsTitle = "Permission required"
                            options.message = context.getString(R.string.st_notification_permission)
                            // Requests POST_NOTIFICATIONS with the titles and message set just
                            // above; this listener is built with code 2, the storage request with
                            // code 1.
                            Permissions.check(
                                context,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                context.getString(R.string.st_notification_permission),
                                options,
                                FlagNotifyingListener(2, dismiss)
                            )
                        } else {
                            dismiss(true)
                        }
                    } else {
                        // Every check passed or does not apply at this API level, so the options
                        // dialog opens without a permission prompt.
                        adapter.showFileOptionsDialog(file, position, downloadedFile)
                        popupWindow.dismiss()
                    }
                } else {
                    val dismiss: (Boolean) -> Unit = { _ ->
                        adapter.showFileOptionsDialog(file, position, downloadedFile)
                        popupWindow.dismiss()
                    }
                    // Reached only on API 29 and below when storage writing is not granted; the
                    // request passes no rationale text.
                    Permissions.check(
                        context,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        null,
                        FlagNotifyingListener(1, dismiss)
                    )
                }
            }
        }
    }

}
