/*
 * Acts on the user's answer to a download confirmation: false does nothing, and true starts
 * downloads, dismisses the dialog, logs an event and then picks the next step. With multipleUrls,
 * every entry of the adapter's source is downloaded under one file name. Otherwise a single URL
 * goes either to the m3u8 downloader or to the plain file downloader. The URL, file name and extra
 * value come through Ref.ObjectRef holders, so invoke reads whatever they hold at call time, not
 * at construction.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import app.download.list.MediaAdapter
import app.download.ui2.ActionCallback
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.dialog.BottomDialog as ActionDialog
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * Used wherever a (Boolean) -> Unit is expected. Both activity and fragment.context must be
 * MainActivity, because the logging and ad steps cast them and would otherwise throw a
 * ClassCastException.
 */
class DownloadConfirmAction2(
    private val multipleUrls: Boolean,
    private val response: MediaAdapter,
    private val dialog: ActionDialog,
    private val fragment: BrowserFragment,
    private val videoData: VideoApiData,
    private val activity: FragmentActivity,
    private val videoUrlRef: Ref.ObjectRef<String>,
    private val fileNameRef: Ref.ObjectRef<String>,
    private val pageUrl: String,
    private val extraRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {
    override fun invoke(downloadConfirm: Boolean) {
        // A false answer leaves the dialog open and starts nothing.
        if (downloadConfirm) {
            if (multipleUrls) {
                // The cast requires source to be an ArrayList of VideoUrls. An empty list falls
                // through to the toast below, and the dialog is not dismissed.
                if ((response.source as ArrayList<VideoUrls>).isNotEmpty()) {
                    // The toast job is launched on Main and does not hold up the download loop,
                    // which runs straight away on the calling thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        ShowPrimaryToastNJob(activity, fragment, null).invokeSuspend(Unit)
                    }
                    // One Downloadfile call per entry, each with its own url and quality but the
                    // same fileNameRef value, so three entries start three downloads.
                    for (item in response.source) {
                        DownloadingUtils.Downloadfile(
                            activity,
                            pageUrl,
                            item.url,
                            item.quality,
                            videoData,
                            fileNameRef.element
                        )
                    }
                    // Dismissal and logging happen only after every entry has been handed to the
                    // downloader.
                    dialog.dismiss()
                    (fragment.context as MainActivity).logEvent(
                        CommonUtils.appendExtractorReplaced(
                            videoData,
                            " ",
                            "_",
                            false,
                            StringBuilder("downloading_video_from_")
                        )
                    )
                    // The interstitial is shown only to a user who has not bought premium. Casting
                    // activity to MainActivity throws if it is any other activity.
                    if (!NetworkUtils.isConnected(activity)) {
                        val mainActivity = activity as MainActivity
                        // Called only when NetworkUtils.isConnected returns false. This branch has
                        // no else, so on a connected device neither the ad call nor any completion
                        // or rate dialog follows a multi-URL download.
                        AppUtils.showInterstitialAd(
                            mainActivity,
                            mainActivity.getString(R.string.Inner_Interstitial),
                            "inner",
                            ActionCallback(mainActivity, 17),
                            PermissionCallback(mainActivity, activity, 4),
                            false
                        )
                    }
                } else {
                    // With an empty source the user gets a short toast, and nothing is downloaded
                    // or logged.
                    Toast.makeText(
                        activity,
                        fragment.resources.getString(R.string.extract_nothing_to_download),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    ShowPrimaryToastOJob(activity, fragment, null).invokeSuspend(Unit)
                }
                // HLS playlists are queued through the m3u8 downloader
                val isM3u8 = videoUrlRef.element.contains(".m3u8")
                // The test is a plain substring match anywhere in the URL, so a URL ending in
                // playlist.m3u8?t=1 counts as m3u8 and takes this path.
                if (isM3u8) {
                    VideoDownloaderM3u8(activity).enqueueDownload(
                        fileNameRef.element,
                        videoData,
                        pageUrl,
                        videoUrlRef.element,
                        extraRef.element
                    )
                } else {
                    // Here extraRef fills the argument slot that item.quality fills in the
                    // multi-URL loop.
                    DownloadingUtils.Downloadfile(
                        activity,
                        pageUrl,
                        videoUrlRef.element,
                        extraRef.element,
                        videoData,
                        fileNameRef.element
                    )
                }
                dialog.dismiss()
                (fragment.context as MainActivity).logEvent(
                    CommonUtils.appendExtractorReplaced(
                        videoData,
                        " ",
                        "_",
                        false,
                        StringBuilder("downloading_video_from_")
                    )
                )
                // Without premium the ad path runs instead of the completion and rate dialogs. Its
                // callback is told whether this was an m3u8 download.
                if (!NetworkUtils.isConnected(activity)) {
                    // PermissionResultCallback receives isM3u8 and the live refs. The
                    // ActionCallback id here is 18, against 17 in the multi-URL branch.
                    val mainActivity = activity as MainActivity
                    AppUtils.showInterstitialAd(
                        mainActivity,
                        mainActivity.getString(R.string.Inner_Interstitial),
                        "inner",
                        ActionCallback(mainActivity, 18),
                        PermissionResultCallback(
                            isM3u8,
                            mainActivity,
                            videoUrlRef,
                            extraRef,
                            activity
                        ),
                        false
                    )
                } else {
                    // When connected, an m3u8 download skips the completion dialog and shows only
                    // the rate dialog. Any other URL shows both, with the completion dialog first.
                    val mainActivity = activity as MainActivity
                    if (!isM3u8) {
                        DownloadDialogHelper.showDownloadCompleteDialog(
                            mainActivity,
                            mainActivity,
                            videoUrlRef.element,
                            extraRef.element
                        )
                    }
                    mainActivity.showRateDialog(mainActivity, activity, true)
                }
            }
        }
    }
}
