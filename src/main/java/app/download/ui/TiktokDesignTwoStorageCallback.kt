/*
 * Handles the result of a Tiktok storage check, and only a true result has any effect. It reads
 * the title, url and cookie from the shared refs, starts DownloadingUtils.Downloadfile with the
 * file name and VideoApiData, and logs an event. It then chooses the follow-up by what
 * NetworkUtils reports. When it reports no network, the interstitial runs with
 * OpenPremiumAction(g, 5) as the premium action and TiktokPermissionCallback2 as the done
 * callback; otherwise the dialogs show at once.
 */
package app.download.ui

import app.compare.AppUtils
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.config2.DownloadDialogHelper
import app.network.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

/**
 * When called with true, starts the download and logs it; then either shows an
 * interstitial ad first or directly shows the download-complete and rate dialogs.
 */
internal class TiktokDesignTwoStorageCallback(
    private val activity: TiktokActivity,
    private val fileName: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val cookieRef: Ref.ObjectRef<String>,
    private val scope: BottomDialog,
) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        // A false result returns without starting a download, logging or showing any dialog.
        if (v) {
            val g = activity
            val fileNameDownload = fileName
            val title = titleRef.element
            val url = urlRef.element
            // The refs are read once here for the download. In the ad path,
            // TiktokPermissionCallback2 reads them again when it runs.
            val cookie = cookieRef.element
            val data = videoData

            // This launch is not awaited, so the download below does not wait for
            // ShowTiktokToastC.
            CoroutineScope(Dispatchers.Main).launch(block = ShowTiktokToastC(g, null) as suspend CoroutineScope.() -> Unit)
            DownloadingUtils.Downloadfile(g, fileNameDownload, title, url, data, cookie)
            // The event name is built by CommonUtils from the "downloading_video_from_" prefix,
            // the BottomDialog scope and data.
            g.logEvent(
                CommonUtils.appendExtractorReplaced(
                    data,
                    " ",
                    "_",
                    false,
                    CommonUtils.dismissAndBuild(scope, "downloading_video_from_")
                )
            )
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(g)
            if (!isNetworkAvailable) {
                val inter1 = g.resources.getString(R.string.Inner_Interstitial)
                // The final false is the showInDebug flag that InstagramDialogCoroutine sets to
                // true.
                AppUtils.showInterstitialAd(g, inter1, "inner",
                    OpenPremiumAction(g, 5), TiktokPermissionCallback2(g, titleRef, urlRef, g), false)
            } else {
                val title2 = titleRef.element
                val url2 = urlRef.element
                val downloadingTiktok2 = g
                DownloadDialogHelper.showDownloadCompleteDialog(
                    downloadingTiktok2, downloadingTiktok2, title2, url2
                )
                val downloadingTiktok3 = g
                // The rate dialog always receives true here, whereas in the ad path the flag comes
                // from the ad's callback.
                downloadingTiktok2.showRateDialog(downloadingTiktok3, downloadingTiktok3, true)
            }
        }
    }
}
