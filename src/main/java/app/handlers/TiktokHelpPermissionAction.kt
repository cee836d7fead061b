/*
 * Shows the download-complete dialog from nameRef and urlRef, read when invoked, then the rate
 * dialog with the received flag; both calls run whatever the flag is.
 */
package app.handlers

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

internal class TiktokHelpPermissionAction(
    private val activity: TiktokHelpActivity,
    private val nameRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>
) : Function1<Boolean,Unit> {

    override fun invoke(p1: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            nameRef.element as String,
            urlRef.element as String
        )
        activity.showRateDialog(activity,activity,p1)
    }

}
