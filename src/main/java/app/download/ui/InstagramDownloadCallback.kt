/*
 * A Boolean callback. When invoked, it reads the current title and url from the shared refs and
 * shows the download-complete dialog for them on activity. It then has secondActivity show the
 * rate dialog, passing activity twice and the received flag.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import kotlin.jvm.internal.Ref

internal class InstagramDownloadCallback(
    private val activity: InstagramActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val secondActivity: InstagramActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        val title = titleRef.element
        val url = urlRef.element
        val downloadingInsta = activity
        DownloadDialogHelper.showDownloadCompleteDialog(
            downloadingInsta, downloadingInsta, title, url
        )
        secondActivity.showRateDialog(downloadingInsta, downloadingInsta, v)
    }
}
