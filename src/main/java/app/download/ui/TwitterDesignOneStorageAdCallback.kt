/*
 * When invoked, displays the download-complete dialog built from two shared strings and then the
 * rate dialog. The Boolean it receives becomes the rate dialog's flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

class TwitterDesignOneStorageAdCallback(
    @JvmField
    val activity: TwitterActivity,
    @JvmField
    val firstValue: Ref.ObjectRef<String>,
    @JvmField
    val secondValue: Ref.ObjectRef<String>,
    @JvmField
    val handler: TwitterActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // sharedName is simply the activity again, so both leading dialog arguments are that one
        // object; the Ref elements are read here, at call time.
        val sharedName=activity
        DownloadDialogHelper.showDownloadCompleteDialog(
            sharedName,
            activity,
            firstValue.element,
            secondValue.element
        )
        handler.showRateDialog(activity, handler, value)
    }
}
