/*
 * Shows the download-complete dialog with the current title and message, then the rate dialog,
 * passing the subscription flag through.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import app.config2.DownloadDialogHelper

/**
 * Shows the download complete dialog and then the rate dialog.
 */
class TiktokHelpCallbackLambda(
    private val activity: TiktokHelpActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val messageRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {
    override fun invoke(isSubscriptionPurchased: Boolean) {
        // The refs are read when the lambda is invoked, so values assigned after construction are
        // the ones shown.
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity, activity, titleRef.element, messageRef.element
        )
        // Runs after the complete dialog, with the activity passed as both leading arguments.
        activity.showRateDialog(activity, activity, isSubscriptionPurchased)
    }
}
