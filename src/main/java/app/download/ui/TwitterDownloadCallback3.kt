/*
 * Runs as a Boolean callback: it shows the download-complete dialog for the shared URL and name,
 * then the host's rate dialog with the flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

class TwitterDownloadCallback3(private val activity: TwitterActivity, private val urlRef: Ref.ObjectRef<String>, private val nameRef: Ref.ObjectRef<String>, private val host: TwitterActivity) :
    (Boolean) -> Unit {
    override fun invoke(bo : Boolean) {
        // The references are read when the callback runs, so values set after construction are
        // used.
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, urlRef.element, nameRef.element)
        host.showRateDialog(activity, host,bo)
    }

}
