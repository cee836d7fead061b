/*
 * Callback that shows the download-complete dialog for two shared strings and then the rate
 * dialog, passing its Boolean argument through as the rate dialog's flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

class FacebookDesignOneNotificationAdCallback(
    @JvmField
    val activity: FacebookActivity,
    @JvmField
    val firstValue: Ref.ObjectRef<String>,
    @JvmField
    val secondValue: Ref.ObjectRef<String>,
    @JvmField
    val handler: FacebookActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The Ref elements are read here, at call time, so later writes to the shared boxes reach
        // the dialog.
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            firstValue.element,
            secondValue.element
        )
        handler.showRateDialog(activity, handler, value)
    }
}
