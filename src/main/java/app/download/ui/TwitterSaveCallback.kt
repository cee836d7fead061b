/*
 * Shows the download-complete dialog from the current urlRef and nameRef values and then the
 * owner's rate dialog with the received Boolean; it serves as an interstitial's completion
 * callback.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import kotlin.jvm.internal.Ref

class TwitterSaveCallback(private val activity: TwitterActivity,
                          private val urlRef: Ref.ObjectRef<String>,
                          private val nameRef: Ref.ObjectRef<String>,
                          private val owner: TwitterActivity
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            urlRef.element,
            nameRef.element
        )
        owner.showRateDialog(activity, owner, result)
    }
}
