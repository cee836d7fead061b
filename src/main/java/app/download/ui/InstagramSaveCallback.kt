/*
 * Shows the download-complete dialog from the current urlRef and nameRef values, then asks owner
 * for the rate dialog, passing activity twice and forwarding the Boolean it was invoked with; it
 * serves as an interstitial's completion callback.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import kotlin.jvm.internal.Ref

class InstagramSaveCallback(private val activity: InstagramActivity,
                            private val urlRef: Ref.ObjectRef<String>,
                            private val nameRef: Ref.ObjectRef<String>,
                            private val owner: InstagramActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            urlRef.element,
            nameRef.element
        )
        owner.showRateDialog(activity, activity, result)
    }
}
