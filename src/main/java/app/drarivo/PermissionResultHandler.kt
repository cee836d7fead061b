/*
 * Shows the download-complete dialog from the refs' values at call time, then the rate dialog. The
 * incoming Boolean is forwarded as-is; the activity serves as both of the dialog helper's first
 * two arguments.
 */
package app.drarivo

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class PermissionResultHandler(
    private val activity: MainActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val fragment: ShotsItemFragment,
) : (Boolean) -> Unit {
    override fun invoke(isConnected: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            titleRef.element,
            urlRef.element
        )
        activity.showRateDialog(activity, fragment.requireContext(), isConnected)
    }
}
