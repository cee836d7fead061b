/*
 * Takes a Boolean, shows the download-complete dialog with the title and message read from the
 * shared references at call time, then shows the rate dialog with the flag passed through.
 */
package app.handlers

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

class TiktokHelpCallback2(
    private val activity: TiktokHelpActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val messageRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, messageRef.element)
        activity.showRateDialog(activity, activity, booleanValue)
    }
}
