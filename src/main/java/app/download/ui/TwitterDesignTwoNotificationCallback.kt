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
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref

/**
 * TwitterDesignTwoNotificationCallback downloads the video when invoked with true, then shows
 * an interstitial ad or the download-complete and rating dialogs.
 *
 * @param activity The context from which this is being called, specifically TwitterActivity.
 * @param folderName The name of the folder where the video should be saved.
 * @param urlRef Reference to the URL of the video.
 * @param qualityRef Reference to the quality of the video.
 * @param videoData Data of the video to be downloaded.
 * @param extraRef Extra reference associated with the download.
 * @param notifier Bottom dialog to show messages and options.
 */
class TwitterDesignTwoNotificationCallback(
    private val activity: TwitterActivity,
    private val folderName: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val qualityRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val extraRef: Ref.ObjectRef<String>,
    private val notifier: BottomDialog
) : (Boolean) -> Unit {

    /**
     * Starts the download when [granted] is true; does nothing otherwise.
     */
    override fun invoke(granted: Boolean) {
        // Every step below runs only on true. Downloadfile is called on the calling thread, while
        // the toast waits for the main dispatcher.
        if (granted) {
            // Use coroutine for async operations
            CoroutineScope(Dispatchers.Main).launch(block = TwitterToastAlt(activity, null) as suspend CoroutineScope.() -> Unit)

            // Download the video
            DownloadingUtils.Downloadfile(
                activity,
                folderName,
                urlRef.element,
                qualityRef.element,
                videoData,
                extraRef.element
            )

            // Log the download event
            val source = CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
            // bottomSheetDismissAndLog runs before logEvent and receives a notifier that may be
            // null. Spaces in the extractor-based name are swapped for underscores.
            activity.logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, source))

            // Check if the device is online
            if (!NetworkUtils.isOnline(activity)) {
                // Display an interstitial ad
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.interstitial_id),
                    "inner",
                    {
                        // This first lambda opens the premium screen with the fetch_feature
                        // string. TwitterSaveCallback handles the ad result and reads the refs
                        // only at that point.
                        OpenPremiumAction(activity, 7).invoke()
                    },
                    TwitterSaveCallback(activity, urlRef, qualityRef, activity),
                    false
                )
            } else {
                // qualityRef.element fills the name argument, the same value TwitterSaveCallback
                // passes on the ad branch.
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    urlRef.element,
                    qualityRef.element
                )
                // Show a rating dialog to the user
                activity.showRateDialog(activity, activity, granted)
            }
        }
    }
}
