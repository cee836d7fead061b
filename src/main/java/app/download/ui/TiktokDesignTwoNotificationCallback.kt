/*
 * Acts on a permission result for a TikTok download as a (Boolean) -> Unit callback. On true it
 * launches TiktokToast in a coroutine on the IO dispatcher and starts the download with the values
 * currently in the refs. It then logs the event and shows either an interstitial ad or the
 * completion and rate dialogs, depending on ad-free status. On false it calls nothing.
 */
package app.download.ui

import app.compare.AppUtils
import app.config2.DownloadDialogHelper
import app.coroutine.CoroutineLauncher
import app.dialog.BottomDialog
import kotlinx.coroutines.Dispatchers
import app.handlers.CommonUtils
import app.network.NetworkUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TiktokDesignTwoNotificationCallback(
    val activity: TiktokActivity, // activity is final property
    val baseUrl: String, // Explicitly declare that baseUrl is not null
    val selectedUrl: Ref.ObjectRef<String>,
    val selectedQuality: Ref.ObjectRef<String>,
    val videoList: VideoApiData,
    val title: Ref.ObjectRef<String>,
    val dialog: BottomDialog
) : Function1<Boolean, Unit> {

    override operator fun invoke(granted: Boolean) {
        // A denied result returns without starting the download or touching the dialog.
        if (granted) {
            // Launch TiktokToast in a new coroutine scope
            CoroutineLauncher.launch(
                CoroutineLauncher.createScope(Dispatchers.IO),
                null,
                null,
                TiktokToast(activity, null),
                3
            )

            // The ref elements are read at callback time, not when the callback was built, so the
            // dialog's latest URL, quality and title are used.
            DownloadingUtils.Downloadfile(
                activity,
                baseUrl,
                selectedUrl.element,
                selectedQuality.element,
                videoList,
                title.element
            )

            // The event name is built by CommonUtils from the dialog, the downloading_video_from_
            // prefix and videoList.
            val builder = CommonUtils.appendExtractorReplaced(
                videoList,
                " ",
                "_",
                false,
                CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
            )
            activity.logEvent(builder)

            // Without ad-free access an interstitial is shown first
            if (!NetworkUtils.isAdFree(activity)) {
                // OpenPremiumAction gets 6 here, and TiktokDownloadLambda, built with the same
                // refs, is passed as the ad's next callback.
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.admob_interstitial),
                    "inner",
                    OpenPremiumAction(activity, 6),
                    TiktokDownloadLambda(
                        activity,
                        selectedUrl,
                        selectedQuality,
                        activity
                    ),
                    false
                )
            } else {
                // Ad-free users skip the ad and see the completion dialog, then the rate dialog.
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    selectedUrl.element,
                    selectedQuality.element
                )
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
