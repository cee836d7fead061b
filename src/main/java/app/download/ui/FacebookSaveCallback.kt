/*
 * Shows the download-complete dialog using the current urlRef and nameRef values, then the rate
 * dialog with the Boolean it receives; it is passed as the completion callback of an interstitial
 * ad.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import kotlin.jvm.internal.Ref

class FacebookSaveCallback(
    private val activity: FacebookActivity,
    private val urlRef: Ref.ObjectRef<String>,
    private val nameRef: Ref.ObjectRef<String>,
    private val owner: FacebookActivity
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
