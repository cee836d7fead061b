/*
 * Handles the result of a permission request for a Facebook download. When isAllGranted is true it
 * launches ShowFacebookToast, starts DownloadingUtils.Downloadfile, logs an event, then shows the
 * download-complete and rate dialogs, either at once or from an interstitial ad's callback. When
 * it is false, nothing happens.
 */
package app.download.ui

import app.handlers.CommonUtils
import app.dialog.BottomDialog
import app.network.NetworkUtils

import app.config2.DownloadDialogHelper
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class FacebookDownloadPermissionCallback(
    private val activity: FacebookActivity,
    private val fileName: String,
    private val titleRef: Ref.ObjectRef<String>,
    private val urlRef: Ref.ObjectRef<String>,
    private val videoApiData: VideoApiData,
    private val qualityRef: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {
    override fun invoke(isAllGranted: Boolean) {
        if (isAllGranted) {
            // This launch does not block, so Downloadfile runs without waiting for
            // ShowFacebookToast.
            CoroutineScope(Dispatchers.Main).launch(block = ShowFacebookToast(activity, null) as suspend CoroutineScope.() -> Unit)

            // Title, URL and quality are read from their refs at this moment, so values set on
            // them after construction are the ones used.
            DownloadingUtils.Downloadfile(
                activity, fileName,
                titleRef.element, urlRef.element, videoApiData, qualityRef.element
            )
            // The event name is built by the CommonUtils helpers from the bottom dialog, the
            // "downloading_video_from_" prefix and the video data.
            activity.logEvent(CommonUtils.appendExtractorReplaced(
                videoApiData, " ", "_", false, CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
            ))
            // When isOnline reports false, the dialogs wait for the ad's second callback, which
            // forwards its Boolean to showRateDialog. When online, they appear at once and
            // showRateDialog always gets true.
            if (!NetworkUtils.isOnline(activity)) {
                AppUtils.showInterstitialAd(activity,
                    activity.resources.getString(R.string.admob_interstitial_id),"inner",
                    // The first ad callback opens the premium screen instead of showing the dialogs.
                    OpenPremiumLambda(activity, 6),
                    { it: Boolean ->
                        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, urlRef.element)
                        activity.showRateDialog(activity, activity, it)
                    }, false)
            } else {
                // Show dialog and rate dialog
                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, titleRef.element, urlRef.element)
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
