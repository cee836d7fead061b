/*
 * Handles the Boolean result for an Instagram download in one of two modes chosen by isMultiUrl.
 * Multi mode downloads every VideoUrls item held by the MediaAdapter, single mode downloads the
 * urlRef entry. Both launch a toast coroutine, log one event through CommonUtils, and request an
 * interstitial only when NetworkUtils.isOnline is false.
 */
package app.download.ui

import app.dialog.BottomDialog
import app.network.NetworkUtils
import android.widget.Toast
import app.config2.DownloadDialogHelper
import app.download.list.MediaAdapter
import app.handlers.CommonUtils
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * activity and context are both InstagramActivity: context goes to downloads, connectivity checks
 * and dialogs, activity to resources, logging and the toast coroutine. The Ref holders are read
 * when invoke runs.
 */
class InstagramDownloadCallback2(
    private val isMultiUrl: Boolean,
    private val videoUrlList: MediaAdapter,
    private val notifier: BottomDialog,
    private val activity: InstagramActivity,
    private val videoData: VideoApiData,
    private val context: InstagramActivity,
    private val folderName: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val nameRef: Ref.ObjectRef<String>,
    private val qualityRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // Nothing runs on false, not even the failure toast.
        if (!granted) return

        if (isMultiUrl) {
            // Handle multiple URLs
            if ((videoUrlList.source as ArrayList<*>).isNotEmpty()) {
                // One toast coroutine is launched per invoke, before the loop, not one per item.
                CoroutineScope(Dispatchers.Main).launch(block = InstagramToastF(activity, activity, null) as suspend CoroutineScope.() -> Unit)
                // Each item supplies its own url and quality, while qualityRef.element is the last
                // argument for all of them; with two items Downloadfile runs twice and one event
                // is logged afterwards. source must be an ArrayList or the cast throws.
                for (item in videoUrlList.source as ArrayList<VideoUrls>) {
                    DownloadingUtils.Downloadfile(
                        context,
                        folderName,
                        item.url,
                        item.quality,
                        videoData,
                        qualityRef.element
                    )
                }

                // The value returned by bottomSheetDismissAndLog is passed into
                // appendExtractorReplaced, and its result is the logged event.
                activity.logEvent(
                    CommonUtils.appendExtractorReplaced(
                        videoData,
                        " ",
                        "_",
                        false,
                        CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
                    )
                )
                // In multi mode the ad's completion lambda shows only the rate dialog, and when
                // online no dialog follows the downloads.
                if (!NetworkUtils.isOnline(context)) {
                    AppUtils.showInterstitialAd(
                        context,
                        activity.resources.getString(R.string.interstitial_id),
                        "inner",
                        {
                            CardClickListener(activity, 11).invoke()
                        },
                        { result: Boolean ->
                            activity.showRateDialog(context, context, result)
                        },
                        false
                    )
                }
            } else {
                // Handle error case
                Toast.makeText(
                    context,
                    activity.resources.getString(R.string.download_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Handle single URL
            CoroutineScope(Dispatchers.Main).launch(block = InstagramToastE(activity, activity, null) as suspend CoroutineScope.() -> Unit)
            // Here nameRef.element fills the argument that holds item.quality in the multi-URL
            // loop.
            DownloadingUtils.Downloadfile(context, folderName, urlRef.element, nameRef.element, videoData, qualityRef.element)
            activity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData,
                    " ",
                    "_",
                    false,
                    CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
                )
            )
            // Offline, the completion and rate dialogs wait for the ad's second callback and
            // receive its Boolean; online they run at once with true.
            if (!NetworkUtils.isOnline(context)) {
                AppUtils.showInterstitialAd(
                    context,
                    activity.resources.getString(R.string.interstitial_id),
                    "inner",
                    {
                        CardClickListener(activity, 11).invoke()
                    },
                    { result: Boolean ->
                        DownloadDialogHelper.showDownloadCompleteDialog(context, context, urlRef.element, nameRef.element)
                        activity.showRateDialog(context, context, result)
                    },
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(context, context, urlRef.element, nameRef.element)
                activity.showRateDialog(context, context, true)
            }
        }
    }
}
