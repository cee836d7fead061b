/*
 * Shows the download-complete dialog with the refs' current title and URL, then the rate dialog
 * with the Boolean it is given. Function1<Boolean, Unit> is the same type as the (Boolean) -> Unit
 * of its sibling handlers.
 */
package app.drarivo

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class PermissionRetryHandler(
    private val activity: MainActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val fragment: ShotsItemFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(isConnected: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            titleRef.element,
            urlRef.element
        )
        activity.showRateDialog(
            activity,
            fragment.requireContext(),
            isConnected
        )
    }
}
