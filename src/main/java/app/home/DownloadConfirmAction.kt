/*
 * Acts on the answer from the download dialog. A declined answer does nothing. Otherwise it starts
 * either one download per listed URL or a single download, dismisses the dialog, and logs an event
 * whose name is built from the extractor. It then shows an interstitial ad, or finishes directly
 * when ads are skipped. The chosen URL, file name and MIME type come in Ref.ObjectRef holders, so
 * their current values are read at confirm time rather than at construction.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.download.ui2.ActionCallback
import app.handlers.CommonUtils
import app.compare.AppUtils
import app.network.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.MainActivity
import app.download.list.MediaAdapter
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * Runs once the user confirms the download dialog.
 *
 * - multiple=true  → downloads every URL held by [urlsHolder]
 * - multiple=false → downloads the single chosen video, through the M3U8 downloader
 *   when its URL contains ".m3u8"
 */
class DownloadConfirmAction(
    private val multiple: Boolean,
    private val urlsHolder: MediaAdapter,
    private val dialog: BottomDialog,
    private val fragment: BrowserFragment,
    private val videoApiData: VideoApiData,
    private val activity: FragmentActivity,
    private val chosenVideoUrl: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val folder: String,
    private val mimeType: Ref.ObjectRef<String>,
) : (Boolean) -> Unit {

    /**
     * The Boolean is the dialog's answer, and the whole flow runs only when it is true.
     */
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        if (multiple) {
            // The adapter's source must be an ArrayList of VideoUrls for this cast. An empty list
            // starts no download and leaves the dialog open, showing only the nothing-to-download
            // toast.
            if ((urlsHolder.source as ArrayList<VideoUrls>).isNotEmpty()) {
                // The toast job is launched on the main dispatcher and not awaited, so the
                // downloads below start without waiting for it.
                CoroutineScope(Dispatchers.Main).launch { ShowPrimaryToastAJob(activity, fragment, null).invokeSuspend(Unit) }
                urlsHolder.source.forEach {
                    // Each entry passes its quality in the argument where the single path passes
                    // the MIME type, and every entry gets the same file name.
                    DownloadingUtils.Downloadfile(activity, folder, it.url, it.quality, videoApiData, fileName.element)
                }
                // The dialog closes only after the loop has handed every URL to the downloader.
                dialog.dismiss()
                (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoApiData, " ", "_", false, StringBuilder("downloading_video_from_")))
                // In the multiple path, skipping ads ends the flow here with no further dialog.
                if (!NetworkUtils.shouldSkipAds(activity)) {
                    val mainActivity = activity as MainActivity
                    val id = mainActivity.getString(R.string.Inner_Interstitial)
                    // The multiple path passes code 13 and a PermissionCallback. The single path
                    // passes 14 and a PermissionResultCallback, which also receives the M3U8 flag,
                    // URL and MIME type.
                    AppUtils.showInterstitialAd(mainActivity, id, "inner", ActionCallback(mainActivity, 13), PermissionCallback(mainActivity, activity, 2), false)
                }
            } else {
                Toast.makeText(activity, fragment.resources.getString(R.string.extract_nothing_to_download), Toast.LENGTH_SHORT).show()
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch { ShowPrimaryToastBJob(activity, fragment, null).invokeSuspend(Unit) }
            val shouldUseM3u8 = chosenVideoUrl.element.contains(".m3u8")
            if (shouldUseM3u8) {
                VideoDownloaderM3u8(activity).enqueueDownload(fileName.element, videoApiData, folder, chosenVideoUrl.element, mimeType.element)
            } else {
                DownloadingUtils.Downloadfile(activity, folder, chosenVideoUrl.element, mimeType.element, videoApiData, fileName.element)
            }
            dialog.dismiss()
            (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoApiData, " ", "_", false, StringBuilder("downloading_video_from_")))
            if (!NetworkUtils.shouldSkipAds(activity)) {
                val mainActivity = activity as MainActivity
                val id = mainActivity.getString(R.string.Inner_Interstitial)
                AppUtils.showInterstitialAd(
                    mainActivity, id, "inner", ActionCallback(mainActivity, 14),
                    PermissionResultCallback(shouldUseM3u8, mainActivity, chosenVideoUrl, mimeType, activity), false,
                )
            } else {
                // With ads skipped, the completion dialog opens right away, but only for non-M3U8
                // downloads. The rate dialog appears in both cases.
                val mainActivity = activity as MainActivity
                if (!shouldUseM3u8) {
                    DownloadDialogHelper.showDownloadCompleteDialog(mainActivity, mainActivity, chosenVideoUrl.element, mimeType.element)
                }
                mainActivity.showRateDialog(mainActivity, activity, true)
            }
        }
    }
}
