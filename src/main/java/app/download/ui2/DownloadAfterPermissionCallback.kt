/*
 * Handles a permission result; a false result does nothing. On true it queues the download, closes
 * the bottom dialog and logs the source. It then shows an interstitial wired to
 * PermissionResultRetryCallback if permissions are still missing, or else goes straight to the
 * completion and rate dialogs. File name, URL and folder come from shared refs read at call time,
 * so values written after construction are used.
 */
package app.download.ui2

import app.compare.AppUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import permissions.PermissionUtils
import app.dialog.BottomDialog
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Starts the download of the chosen video when invoked with true.
 */
class DownloadAfterPermissionCallback(
    private val videoData: VideoApiData,
    private val fragment: DownloadingVideosFragment,
    private val fileName: Ref.ObjectRef<String>,
    private val activity: FragmentActivity,
    private val downloadUrl: Ref.ObjectRef<String>,
    private val mediaType: String,
    private val folderPath: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {
    
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            videoData.isFirst = false
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.download_started_check_your_download_screen), Toast.LENGTH_SHORT).show()
            // The test is case-sensitive and looks at the file name, not the URL: "clip.m3u8" goes
            // to VideoDownloaderM3u8 while "clip.M3U8" goes to DownloadingUtils.
            val isM3u8 = fileName.element.contains(".m3u8", false)
            if (isM3u8) {
                val videoDownloader = VideoDownloaderM3u8(activity)
                videoDownloader.enqueueDownload(downloadUrl.element, videoData, mediaType, fileName.element, folderPath.element)
            } else {
                val downloadingUtils = DownloadingUtils.Companion
                val currentActivity = activity
                downloadingUtils.Downloadfile(currentActivity, mediaType, fileName.element, folderPath.element, videoData, downloadUrl.element)
            }
            // The dialog closes only after the download is handed off. The event name swaps spaces
            // in the extractor, so "Some Site" logs downloading_video_from_Some_Site.
            dialog.dismiss()
            (fragment.context as MainActivity).logEvent("downloading_video_from_" + videoData.extractor.replace(" ", "_"))
            if (!PermissionUtils.hasPermissions(fragment.requireContext())) {
                // The activity must be a MainActivity, as must the fragment's context above;
                // either cast throws otherwise.
                val mainActivity = activity as MainActivity
                val string = fragment.resources.getString(R.string.alloweverything)
                val retryCallback = PermissionResultRetryCallback(isM3u8, mainActivity, fileName, folderPath, fragment)
                AppUtils.showInterstitialAd(
                    mainActivity,
                    string,
                    "inner",
                    ActionCallback(mainActivity, 1),
                    retryCallback,
                    false
                )
            } else {
                val mainActivity = activity as MainActivity
                // An m3u8 download skips the completion dialog and only reaches the rate dialog.
                if (!isM3u8) {
                    DownloadDialogHelper.showDownloadCompleteDialog(mainActivity, mainActivity, fileName.element, folderPath.element)
                }
                mainActivity.showRateDialog(mainActivity, fragment.requireContext(), true)
            }
        }
    }
}
