/*
 * Handles the result of a permission request for a Twitter download. On full grant it launches
 * TwitterToast, starts DownloadingUtils.Downloadfile with the refs' current title, URL and
 * quality, logs an event, and shows the download-complete and rate dialogs. Whether those dialogs
 * wait on an interstitial depends on NetworkUtils.isOnline. A false result does nothing.
 */
package app.download.ui

import app.handlers.CommonUtils
import app.dialog.BottomDialog
import app.network.NetworkUtils

import android.content.Intent
import app.config2.DownloadDialogHelper
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TwitterDownloadPermissionCallback(
    private val activity: TwitterActivity,
    private val fileName: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val videoApiData: VideoApiData,
    private val qualityRef: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {
    override fun invoke(isAllGranted: Boolean) {
        if (isAllGranted) {
            // launch returns at once, so Downloadfile is called without waiting for TwitterToast.
            CoroutineScope(Dispatchers.Main).launch(block = TwitterToast(activity, null) as suspend CoroutineScope.() -> Unit)

            DownloadingUtils.Downloadfile(
                activity, fileName,
                titleRef.element, urlRef.element, videoApiData, qualityRef.element
            )
            // The event name comes from the CommonUtils helpers given the bottom dialog, the
            // "downloading_video_from_" prefix and the video data.
            activity.logEvent(CommonUtils.appendExtractorReplaced(
                videoApiData, " ", "_", false, CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
            ))
            // isOnline false defers both dialogs to the ad's second callback, whose Boolean
            // reaches showRateDialog. Online, they show immediately with true.
            if (!NetworkUtils.isOnline(activity)) {
                AppUtils.showInterstitialAd(activity,
                    activity.resources.getString(R.string.admob_interstitial_id),"inner",
                    {
                        // This first ad callback builds the PremiumActivity intent inline and uses
                        // a slide-up, fade-out transition.
                        val i = Intent(activity, PremiumActivity::class.java)
                        activity.startActivity(i)
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.fade_out)
                    },
                    { it: Boolean ->
                        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, urlRef.element)
                        activity.showRateDialog(activity, activity, it)
                    }, false)
            } else {
                // Show dialog and rate dialog
                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, urlRef.element)
                // This branch always passes true, whereas the ad branch passes whatever Boolean
                // the ad callback supplies.
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
