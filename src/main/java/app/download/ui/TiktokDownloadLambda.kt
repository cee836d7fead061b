/*
 * Callback taking one Boolean: it shows the download-complete dialog using the URL and title read
 * from the refs when invoked, then shows the rate dialog with that flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

class TiktokDownloadLambda(
    val activity: TiktokActivity,
    val urlRef: Ref.ObjectRef<String>,
    val titleRef: Ref.ObjectRef<String>,
    val host: TiktokActivity
) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        DownloadDialogHelper.dialog
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            urlRef.element as String,
            titleRef.element as String
        )
        // Here host, not activity, is the second argument; a null ref element above throws before
        // this runs.
        host.showRateDialog(activity, host, p1)
    }
}
