/*
 * Boolean callback. Unless isDownload is set, it first shows the download-complete dialog, and in
 * every case it then shows the rate dialog, passing that Boolean on.
 */
package app.home

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.MainActivity

class DownloadToggleCallback(
    private val isDownload: Boolean,
    private val activity: MainActivity,
    private val urlRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val titleRef: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val fragmentActivity: androidx.fragment.app.FragmentActivity
) : Function1<Boolean, Unit> {

    override operator fun invoke(p: Boolean) {
        // The URL and title are read from the refs when the callback runs, not when it is built.
        if (!isDownload) {
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity, activity,
                urlRef.element, titleRef.element
            )
        }
        activity.showRateDialog(activity, fragmentActivity, p)
    }
}
