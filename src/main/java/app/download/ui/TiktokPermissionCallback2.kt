package app.download.ui

import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import kotlin.jvm.internal.Ref

internal class TiktokPermissionCallback2(
    private val activity: TiktokActivity,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val secondActivity: TiktokActivity,
) : Function1<Boolean, Unit> {
    /**
     * Used as the ad-result callback in TiktokDesignTwoStorageCallback. Reads the refs at call time,
     * then shows the complete and rate dialogs with v.
     */
    override fun invoke(v: Boolean) {
        val title = titleRef.element
        val url = urlRef.element
        val downloadingTiktok = activity
        DownloadDialogHelper.showDownloadCompleteDialog(downloadingTiktok, downloadingTiktok, title, url)
        secondActivity.showRateDialog(downloadingTiktok, secondActivity, v)
    }
}
