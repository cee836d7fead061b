/*
 * Acts on the user's answer to a download confirmation. On a true answer it starts downloads,
 * closes the bottom dialog, logs an event built from the API data, and then shows either an
 * interstitial ad or, when ad-free, follow-up dialogs. downloadAll chooses between downloading
 * every entry in the media's source list and downloading the single primaryUrl. The Ref.ObjectRef
 * holders are read only when invoke runs, so they use whatever values they hold at that moment.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils as AdUtils
import app.handlers.CommonUtils
import app.download.ui2.ActionCallback
import app.dialog.BottomDialog
import app.config2.DownloadDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.download.list.MediaAdapter
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Implements (Boolean) -> Unit so an instance can be passed anywhere a callback taking the user's
 * yes/no answer is expected.
 */
internal class  DownloadConfirmHandler(
    private val downloadAll: Boolean,
    private val videoInfo: MediaAdapter,
    private val dialog: BottomDialog,
    private val fragment: BrowserFragment,
    private val apiData: VideoApiData,
    private val activity: FragmentActivity,
    private val primaryUrl: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val folder: String,
    private val quality: Ref.ObjectRef<String>
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // A false answer does nothing at all, so the dialog stays open and no download starts.
        if (!p1) {
            return
        }

        if (downloadAll) {
            // launch returns without waiting, so the downloads below start without waiting for
            // this job to finish.
            CoroutineScope(Dispatchers.Main).launch {
                ShowPrimaryToastJob(activity, fragment, null).invokeSuspend(Unit)
            }

            // The cast expects source to be an ArrayList<VideoUrls>. An empty list goes to the
            // else branch, which shows the try_later toast and leaves the dialog open.
            if ((videoInfo.source as ArrayList<VideoUrls>).isNotEmpty()) {

                // Each entry downloads with its own url and quality but shares the folder, apiData
                // and fileName. For example, three sources produce three Downloadfile calls that
                // all use the same name.
                var i = 0
                while (i < videoInfo.source.size) {
                    val itemq = videoInfo.source[i]
                    DownloadingUtils.Downloadfile(
                        activity,
                        folder,
                        itemq.url,
                        itemq.quality,
                        apiData,
                        fileName.element as String
                    )
                    ++i
                }
                // The dialog closes only after every source has been handed to Downloadfile.
                dialog.dismiss()
                (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(apiData, " ", "_", false, StringBuilder("downloading_video_from_")))
                // When ad-free, this branch calls nothing further. The single-item branch below
                // calls showRateDialog directly instead.
                if (!NetworkUtils.isAdFree(activity)) {
                    // Action code 11 marks the download-all path; the single-item path below
                    // passes 12.
                    AdUtils.showInterstitialAd(
                        activity as MainActivity,
                        activity.getString(R.string.download_next_banner),
                        "inner",
                        ActionCallback(activity as MainActivity, 11),
                        PermissionCallback(activity as MainActivity, activity as MainActivity, 1),
                        false
                    )
                }
            } else {
                // The dialog stays open in this case, so the user can try again.
                Toast.makeText(
                    activity,
                    fragment.resources.getString(R.string.try_later),
                    Toast.LENGTH_SHORT
                ).show()
            }


        } else {
            CoroutineScope(Dispatchers.Main).launch {
                ShowPrimaryToastAltJob(activity, fragment, null).invokeSuspend(Unit)
            }

            // The check is case-sensitive, so a URL with ".M3U8" does not match and goes through
            // Downloadfile instead.
            val isM3u8 = primaryUrl.element.contains(".m3u8", false)
            if (isM3u8 ) {
                // M3u8 streams go to a separate downloader, which takes the file name first and
                // the URL and quality last.
                VideoDownloaderM3u8(activity).enqueueDownload(
                    fileName.element as String,
                    apiData,
                    folder,
                    primaryUrl.element as String,
                    quality.element as String
                )
            } else {
                DownloadingUtils.Downloadfile(
                    activity,
                    folder,
                    primaryUrl.element as String,
                    quality.element as String,
                    apiData,
                    fileName.element as String
                )
            }
            // The dialog closes after the download is queued, whichever downloader was used.
            dialog.dismiss()

            (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(apiData, " ", "_", false, StringBuilder("downloading_video_from_")))
            if (!NetworkUtils.isAdFree(activity)) {
                // PermissionResultCallback receives isM3u8 and the URL and quality refs, so
                // whatever runs after the ad can depend on the stream type and the chosen values.
                AdUtils.showInterstitialAd(
                    activity as MainActivity,
                    activity.getString(R.string.download_next_banner),
                    "inner",
                    ActionCallback(activity as MainActivity, 12),
                    PermissionResultCallback(
                        isM3u8,
                        activity as MainActivity,
                        primaryUrl,
                        quality,
                        activity
                    ),
                    false
                )
            } else {
                // Without an ad, the follow-up dialogs are shown right away on this call.
                val mainActivity = activity as MainActivity
                // m3u8 downloads never get the download-complete dialog, but the rate dialog
                // shows either way.
                if (!isM3u8) {
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        mainActivity,
                        mainActivity,
                        primaryUrl.element as String,
                        quality.element as String
                    )
                }
                mainActivity.showRateDialog(mainActivity, activity, true)
            }
        }
    }
}
