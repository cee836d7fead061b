/*
 * Runs the TikTok help screen's download when invoked with true; false does nothing. It launches
 * TiktokHelpToastAltCoroutine on Main, starts DownloadingUtils.Downloadfile with the current file
 * name, title and quality, dismisses the dialog and logs an event. Non-premium users are then sent
 * to an interstitial ad with follow-up callbacks. Premium users go straight to the completion
 * dialog and the rate dialog.
 */
package app.handlers

import app.dialog.BottomDialog
import app.compare.AppUtils
import app.config2.DownloadDialogHelper
import app.network.NetworkUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * fileName, title and quality are Ref holders, so invoke uses whatever element each holds at call
 * time, not the value it had when this object was built.
 */
class TiktokDownloadLambda(private val activity: TiktokHelpActivity,private val url: String, private val fileName: Ref.ObjectRef<String>, private val title: Ref.ObjectRef<String>,private val videoData: VideoApiData,private val quality: Ref.ObjectRef<String>,private val dialog: BottomDialog) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
                // The launch returns without waiting, so Downloadfile starts whether or not that
                // coroutine has run.
                CoroutineScope(Dispatchers.Main).launch(block = TiktokHelpToastAltCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
                DownloadingUtils.Downloadfile(
                    activity,
                    url,
                    fileName.element,
                    title.element,
                    videoData,
                    quality.element,
                )
                dialog.dismiss()
                activity.logEvent("downloading_video_from_tiktokHelpScreen")
                // Premium status decides between the ad path and the direct completion dialogs.
                if (!NetworkUtils.isPremium(activity)) {
                    val adUnit = activity.resources.getString(R.string.admob_interstital_id)
                    // The action receives the same fileName and title holders, so later changes to
                    // them reach it.
                    val action = TiktokHelpPermissionAction(activity, fileName, title)
                    // TiktokHelpPremiumOpener(activity, 2) and the permission action are passed as
                    // callbacks, and showInterstitialAd decides when each runs.
                    AppUtils.showInterstitialAd(
                        activity,
                        adUnit,
                        "inner",
                        TiktokHelpPremiumOpener(activity, 2),
                        action,
                        false
                    )
                } else {
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        activity,
                        activity,
                        fileName.element,
                        title.element
                    );
                    activity.showRateDialog(activity, activity, true)
                }
        }
    }
}
