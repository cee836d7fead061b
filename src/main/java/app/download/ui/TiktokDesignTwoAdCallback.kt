/*
 * A Boolean callback that reads the title and url from the shared refs when invoked. It shows the
 * download-complete dialog on activity, then calls showRateDialog on secondActivity with activity,
 * secondActivity and the flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import kotlin.jvm.internal.Ref

internal class TiktokDesignTwoAdCallback(
    private val activity: TiktokActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val secondActivity: TiktokActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        val title = titleRef.element
        val url = urlRef.element
        val downloadingTiktok = activity
        DownloadDialogHelper.showDownloadCompleteDialog(downloadingTiktok, downloadingTiktok, title, url)
        secondActivity.showRateDialog(downloadingTiktok, secondActivity, v)
    }
}
