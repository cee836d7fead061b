/*
 * Reacts to the outcome of a permission request for one status item. If permission was granted and
 * no copy of the item exists in the download directory, it starts a download through the fragment.
 * If a copy already exists, it shares that copy to WhatsApp. If permission was denied, it shows a
 * short error toast.
 */
package statussaver.ui

import android.widget.Toast
import status.StatusItem
import app.status.StatusUtils
import java.io.File
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

class DownloadClickLambda(
    private val option: Int,
    private val videoItem: StatusItem,
    private val controller: ViewFragment
) : (Boolean) -> Unit {
    override fun invoke(hasPermission: Boolean) {
        when (option) {
            0-> if (hasPermission) {
                // The path is built by plain string concatenation, so any separator between the
                // directory and the file name must already be at the end of downloadDir.
                if (!File(
                        StatusUtils.downloadDir +
                                videoItem.fileName
                    ).exists()
                ) {
                    // Option 0 hands 1 to RemoveStatusFileAction, and any other option hands 2;
                    // that number is the only difference between the two branches.
                    controller.downloadStatus(RemoveStatusFileAction(1, videoItem,controller))
                } else {
                    controller.shareToWhatsApp(
                        File(StatusUtils.downloadDir + videoItem.fileName)
                    )
                }
            } else {
                // requireContext throws if the fragment is not attached, so this callback must run
                // while the fragment is still attached.
                Toast.makeText(
                    controller.requireContext(),
                    controller.getString(R.string.msg_error_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else->{
                if (hasPermission) {
                    if (!File(
                            StatusUtils.downloadDir +
                                    videoItem.fileName
                        ).exists()
                    ) {
                        controller.downloadStatus(RemoveStatusFileAction(2, videoItem,controller))
                    } else {
                        controller.shareToWhatsApp(
                            File(StatusUtils.downloadDir + videoItem.fileName)
                        )
                    }
                } else {
                    Toast.makeText(
                        controller.requireContext(),
                        controller.getString(R.string.msg_error_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
