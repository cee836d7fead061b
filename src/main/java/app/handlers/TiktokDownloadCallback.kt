/*
 * Handles a granted flag for a TikTok help download. On true, it launches a toast coroutine,
 * starts the file download, dismisses the bottom dialog and logs an event. After that, it either
 * goes through an interstitial ad call whose follow-up is TiktokHelpCallback, or shows the
 * download-complete and rate dialogs directly. On false, nothing happens.
 */
package app.handlers

import app.dialog.BottomDialog
import app.network.NetworkUtils

import app.config2.DownloadDialogHelper
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TiktokDownloadCallback(
    private val activity: TiktokHelpActivity,
    private val url: String,
    private var titleRef: String,
    private var nameRef: String,
    private val videoData: VideoApiData,
    private var pathRef: String,
    private val dialog: BottomDialog
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            // The toast task runs in its own main-dispatcher scope and is not awaited, so the
            // download starts at once.
            CoroutineScope(Dispatchers.Main).launch(block = TiktokHelpToastA(activity, null) as suspend CoroutineScope.() -> Unit)

            val title = titleRef
            val name = nameRef
            val path = pathRef

            DownloadingUtils.Downloadfile(
                activity,
                url,
                title,
                name,
                videoData,
                path
            )

            dialog.dismiss()

            activity.logEvent("downloading_video_from_tiktokHelpScreen")

            // When offline, the completion dialogs are left to the TiktokHelpCallback passed to
            // the ad call. When online, they are shown here with the rate flag set to true.
            if (!NetworkUtils.isOnline(activity)) {
                val adId = activity.resources.getString(R.string.inter_download)

                AppUtils.showInterstitialAd(
                    activity,
                    adId,
                    "inner",
                    TiktokHelpPremiumOpener(activity, 4),
                    TiktokHelpCallback(activity, titleRef, nameRef),
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    titleRef,
                    nameRef
                )
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
