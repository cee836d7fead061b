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
 * InstagramDownloadTask downloads the video or videos when invoked with true.
 * It supports both single and multiple video downloads, logs the download event
 * and then shows an interstitial ad or the download-complete and rating dialogs.
 *
 * @param isMultiUrl Boolean indicating if there are multiple URLs to download.
 * @param videoUrlList List of video items to download.
 * @param notifier Bottom dialog that displays messages.
 * @param activity Activity initiating the download.
 * @param videoData Video data containing relevant information.
 * @param context Activity used as context for the download.
 * @param folderName Folder name for downloaded files.
 * @param urlRef Reference to the URL string.
 * @param nameRef Reference to the video name.
 * @param qualityRef Reference to the video quality.
 */
class InstagramDownloadTask(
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

    /**
     * Same flow as InstagramDownloadCallback2, except the single-URL ad branch hands its result to
     * InstagramSaveCallback.
     */
    override fun invoke(granted: Boolean) {
        // A denied permission returns before any toast, download or log entry.
        if (!granted) return

        if (isMultiUrl) {
            // Handle multiple URLs
            if ((videoUrlList.source as ArrayList<*>).isNotEmpty()) {
                // The toast waits for the main dispatcher, so it may appear after the download
                // loop has begun.
                CoroutineScope(Dispatchers.Main).launch(block = InstagramToastG(activity, activity, null) as suspend CoroutineScope.() -> Unit)
                // Each adapter item passes its own url and quality, while every call shares the
                // current qualityRef element as its last argument.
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
                activity.logEvent(
                    CommonUtils.appendExtractorReplaced(
                        videoData,
                        " ",
                        "_",
                        false,
                        CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
                    )
                )
                // Only when isOnline returns false is the ad shown. On the result, only the rate
                // dialog appears, and on true nothing follows the log.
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
            CoroutineScope(Dispatchers.Main).launch(block = InstagramToastH(activity, activity, null) as suspend CoroutineScope.() -> Unit)
            // The name slot takes nameRef.element here, whereas the multi path puts item.quality
            // in the same position.
            DownloadingUtils.Downloadfile(
                context,
                folderName,
                urlRef.element,
                nameRef.element,
                videoData,
                qualityRef.element
            )
            activity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData,
                    " ",
                    "_",
                    false,
                    CommonUtils.bottomSheetDismissAndLog(notifier, "downloading_video_from_")
                )
            )
            // The ad branch defers the completion and rate dialogs to InstagramSaveCallback. The
            // other branch shows them at once with a fixed true result.
            if (!NetworkUtils.isOnline(context)) {
                AppUtils.showInterstitialAd(
                    context,
                    activity.resources.getString(R.string.interstitial_id),
                    "inner",
                    {
                        CardClickListener(activity, 11).invoke()
                    },
                    InstagramSaveCallback(context, urlRef, nameRef, activity),
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    context,
                    context,
                    urlRef.element,
                    nameRef.element
                )
                // The rate dialog gets true regardless of any ad outcome.
                activity.showRateDialog(context, context, true)
            }
        }
    }
}
