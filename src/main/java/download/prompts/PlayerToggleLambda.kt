/*
 * Offline follow-up from DownloadConfirmLambda. It opens the completion dialog with the current
 * Ref values, then the rate dialog on the same activity.
 */
package download.prompts

import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

/**
 * Shows the download complete dialog, then passes the result on to the player.
 */
class PlayerToggleLambda(
    private val activity: FragmentActivity,
    private val fileName: Ref.ObjectRef<String>,
    private val filePath: Ref.ObjectRef<String>
) : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            fileName.element,
            filePath.element
        )
        // The cast fails with ClassCastException for any other activity type, after the completion
        // dialog was already requested.
        val activityContext = activity as HotVideoPlayer
        activityContext.showRateDialog(activity, activity, confirmed)
    }
}
