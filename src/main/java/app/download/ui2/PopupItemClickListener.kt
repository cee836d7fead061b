/*
 * Click handler for the share and delete items of the downloaded page's selection popup, chosen by
 * kind: 0 shares and any other kind deletes. Sharing turns each selected file into a URI through
 * AppUtils.getFileUri and sends all of them in one multi-item share intent. Deleting first checks
 * the runtime permission that the device's SDK level needs. When that permission is missing, it is
 * requested through the permissions helper, which receives the popup in its callback. The delete
 * confirmation is opened directly only when no permission is missing.
 */
package app.download.ui2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.compare.AppUtils
import app.config2.FlagNotifyingListener
import app.permission.PermissionDialogConfig
import com.nabinbhandari.android.permissions.Permissions
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import java.io.File

class PopupItemClickListener(
    private val owner: DownloadedFragment,
    private val popupWindow: PopupWindow,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (owner.context as MainActivity).logEvent("Downloaded_all_video_share_video")
                owner.downloadingPage.let { downloadingPage2 ->
                    if (downloadingPage2.myAdapter != null && !downloadingPage2.myAdapter.selectedItems.isEmpty()) {
                        val arrayList: ArrayList<Uri> =
                            ArrayList<Uri>()
                        downloadingPage2.context?.let { it3 ->
                            for (downloadingFile in downloadingPage2.myAdapter.selectedItems) {
                                arrayList.add(
                                    AppUtils.getFileUri(
                                        it3,
                                        File(downloadingFile.filePath.toString())
                                    )
                                )
                            }
                            try {
                                val intent =
                                    Intent()
                                // SEND_MULTIPLE with a wildcard type offers the list to any app
                                // that accepts several streams of any kind.
                                intent.action = "android.intent.action.SEND_MULTIPLE"
                                intent.type = "*/*"
                                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList)
                                it3.startActivity(intent)
                            } catch (e: Exception) {
                                // A failing start, such as when no app handles the intent, is only
                                // logged.
                                Log.i("info", " $e ")
                            }
                        }
                    }
                }
                popupWindow.dismiss()
            }


            else -> {

                (owner.context as MainActivity).logEvent("Downloaded_all_video_delete_video")


                // Traced by SDK_INT: 28 without storage permission asks for it; 31 goes straight
                // to the confirm dialog; 34 with notification permission also confirms; 34 without
                // it asks for notifications.
                val targetSdkVersion = Build.VERSION.SDK_INT
                // 0 is PackageManager.PERMISSION_GRANTED, so != 0 means the permission is not
                // held.
                if (targetSdkVersion <= 29 && ContextCompat.checkSelfPermission(
                        owner.requireContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) != 0
                ) {


                    // The popup is not dismissed on this path; instead it is handed, together with
                    // the owner, to the callback.
                    Permissions.check(
                        owner.requireContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        null,
                        FlagNotifyingListener(1, PopupDismissListener(owner, popupWindow, 1))
                    )
                } else if (targetSdkVersion < 33 || ContextCompat.checkSelfPermission(
                        owner.requireContext(),
                        "android.permission.POST_NOTIFICATIONS"
                    ) == 0
                ) {
                    // The downloading page holds the selected items and shows the confirmation,
                    // and the popup closes right after.
                    owner.downloadingPage.showConfirmDialog()
                    popupWindow.dismiss()
                } else {

                    val contexts = owner.requireContext()
                    val dismiss = PopupDismissListener(owner, popupWindow, 0)
                    if (targetSdkVersion >= 33) {
                        val config = PermissionDialogConfig()
                        config.title = "Permission required"
                        config.settingsTitle = "Permission required"
                        config.message = contexts.getString(R.string.ok)
                        // Requests notification permission with a custom dialog config; the result
                        // goes to FlagNotifyingListener with code 2.
                        Permissions.check(
                            contexts,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            contexts.getString(R.string.ok),
                            config,
                            FlagNotifyingListener(2, dismiss)
                        )
                    } else {
                        dismiss.invoke(true)
                    }

                }
            }
        }
    }
}
