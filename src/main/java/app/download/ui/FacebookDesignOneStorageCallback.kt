/*
 * Handles the Boolean result for a Facebook download. On true it launches a toast coroutine on the
 * main dispatcher, starts DownloadingUtils.Downloadfile, logs the event and then branches on
 * connectivity. Offline, an interstitial is requested with FacebookSaveCallback attached; online,
 * the completion and rating dialogs are shown at once.
 */
package app.download.ui

import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.config2.DownloadDialogHelper
import app.handlers.CommonUtils
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

/**
 * The three Ref.ObjectRef holders are read through .element only when invoke runs, so values the
 * caller writes into them after construction are the ones downloaded and shown.
 */
class FacebookDesignOneStorageCallback(
    private val activity: FacebookActivity,
    private val folderName: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val qualityRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val extraRef: Ref.ObjectRef<String>,
    private val notifier: BottomDialog
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // A false result skips every step, including the toast and the log event.
        if (granted) {
            // Use coroutine for async operations
            CoroutineScope(Dispatchers.Main).launch(block = FacebookToast(activity, null) as suspend CoroutineScope.() -> Unit)

            // Download the video
            DownloadingUtils.Downloadfile(
                activity,
                folderName,
                urlRef.element,
                qualityRef.element,
                videoData,
                extraRef.element
            )

            // Log the event
            val source = CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
            // bottomSheetDismissAndLog runs after the download call, and its return value becomes
            // the last argument of appendExtractorReplaced, whose result is the logged event.
            activity.logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, source))

            // Check if there's an internet connection
            if (!NetworkUtils.isOnline(activity)) {
                // The ad call takes two callbacks: a lambda invoking OpenPremiumLambda with the
                // activity and 5, and a FacebookSaveCallback.
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.interstitial_id),
                    "inner",
                    {
                        OpenPremiumLambda(activity, 5).invoke()
                    },
                    FacebookSaveCallback(activity, urlRef, qualityRef, activity),
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    urlRef.element,
                    qualityRef.element
                )
                // granted is always true on this path, so the rate dialog receives true.
                activity.showRateDialog(activity, activity, granted)
            }
        }
    }
}
