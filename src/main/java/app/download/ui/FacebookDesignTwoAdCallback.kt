/*
 * Boolean callback that shows the download-complete dialog for the current title and URL, then the
 * rate dialog with that Boolean. The refs are read at invoke time, so later updates to them are
 * seen.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

class FacebookDesignTwoAdCallback(
    private val activity: FacebookActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val activityRef: FacebookActivity
) : Function1<Boolean, Unit> {
    override fun invoke(toShow: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, urlRef.element)
        activityRef.showRateDialog(activity, activityRef, toShow)
    }
}
