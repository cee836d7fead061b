/*
 * Handles clicks for a status viewer, with the mode fixed at construction. Mode 0 clears the
 * fragment's status list, mode 1 shares the status under the pager's current page, and any other
 * mode reposts it. Reposting checks storage access first and then notification access on newer
 * Android. It then either shares an existing saved copy to WhatsApp or downloads it with a
 * RemoveStatusFileAction that shares once done. Both flows read the shared
 * StatusSaverActivity.statusList, indexed by the pager position.
 */
package statussaver.ui

import android.content.Context
import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.config2.FlagNotifyingListener
import app.status.StatusUtils
import com.nabinbhandari.android.permissions.Permissions
import androidx.core.content.ContextCompat
import app.permission.PermissionDialogConfig as DialogTexts
import java.io.File
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment
import video.downloader.fastdownloader.download.R

class StatusClickListener(
    private val fragment: ViewFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            fragment.clearStatusList()
            return
        }
        if (mode != 1) {
            try {
                // An empty list makes the click do nothing, and any exception escaping the inner
                // try is dropped by the outer catch without logging.
                if (StatusSaverActivity.statusList.size > 0) {
                    (fragment.getActivity() as StatusSaverActivity?)?.logEvent("btn_repost_status")
                    try {
                        // The pager position indexes statusList directly, so a position past the
                        // end of the list throws, and the inner catch prints the error.
                        val status: StatusItem =
                            StatusSaverActivity.statusList.get(fragment.binding.pager.getCurrentItem())
                        val context: Context = fragment.requireContext()
                        // A result of 0 is PackageManager.PERMISSION_GRANTED. On API 30 and above
                        // the storage check is skipped; on API 29, for example, this branch runs
                        // only with the write permission granted.
                        if (Build.VERSION.SDK_INT > 29 || ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) == 0
                        ) {
                            // On API 33 and above without notification access, the download does
                            // not start here; the outcome of the request goes through
                            // FlagNotifyingListener to a DownloadClickLambda in mode 0.
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                    fragment.requireContext(),
                                    "android.permission.POST_NOTIFICATIONS"
                                ) != 0
                            ) {
                                val requireContext: Context = fragment.requireContext()
                                val onResult = DownloadClickLambda(0, status, fragment)
                                if (Build.VERSION.SDK_INT >= 33) {
                                    val texts = DialogTexts()
                                    texts.title = "Permission required"
                                    texts.header = "Permission required"
                                    texts.message = requireContext.getString(R.string.st_notification_permission)
                                    Permissions.check(
                                        requireContext,
                                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                                        requireContext.getString(R.string.st_notification_permission),
                                        texts,
                                        FlagNotifyingListener(2, onResult)
                                    )
                                } else {
                                    onResult.invoke(true)
                                }
                            } else {
                                // If a saved copy already exists it is shared at once; otherwise
                                // the download runs first, and RemoveStatusFileAction shares the
                                // file when it is called.
                                val filePath =
                                    StatusUtils.downloadDir + status.file.name
                                if (File(filePath).exists()) {
                                    fragment.shareToWhatsApp(
                                        File(
                                            filePath
                                        )
                                    )
                                } else {
                                    fragment.downloadStatus(
                                        RemoveStatusFileAction(
                                            0,
                                            status,
                                            fragment
                                        )
                                    )
                                }
                            }
                        } else {
                            // Below API 30 without write access, the permission is requested with
                            // no rationale text, and the result is routed through
                            // FlagNotifyingListener to a DownloadClickLambda in mode 1.
                            val storageContext: Context = fragment.requireContext()
                            Permissions.check(
                                storageContext,
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                null,
                                FlagNotifyingListener(1, DownloadClickLambda(1, status, fragment))
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
            }
        } else if (fragment.getActivity() as StatusSaverActivity? != null) {
            (fragment.getActivity() as StatusSaverActivity?)?.logEvent("btn_share_status")
            // This share branch runs only when the fragment is attached to a StatusSaverActivity,
            // and any exception is only logged.
            if (StatusSaverActivity.statusList.size > 0) {
                try {
                    val status2: StatusItem =
                        StatusSaverActivity.statusList.get(fragment.binding.pager.getCurrentItem())
                    // This lookup puts File.separator between downloadDir and the file name. An
                    // existing copy is shared as a video file; otherwise the fragment shares the
                    // status item itself.
                    if (File(
                            StatusUtils.downloadDir + File.separator + status2.file.name
                        ).exists()
                    ) {
                        fragment.shareVideoFile(
                            File(
                                StatusUtils.downloadDir + File.separator + status2.file.name
                            )
                        )
                    } else {
                        fragment.shareStatusItem(status2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
