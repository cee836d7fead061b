/*
 * When the user confirms, marks the video as no longer first, shows a start toast, queues the
 * download and dismisses the bottom dialog, then logs an event and moves on to the follow-up
 * dialogs. If NetworkUtils does not report the app as ad free, the follow-ups run after an
 * interstitial through DownloadPermissionCallback; otherwise they run at once. The Ref holders are
 * read only when invoke runs, so the caller can still fill them after building this callback.
 */
package app.download.ui2

import app.compare.AppUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.handlers.CommonUtils
import app.dialog.BottomDialog
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.network.NetworkUtils
import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// Starts the confirmed download, then either runs the ad flow or shows the follow-up dialogs directly.
class DownloadConfirmCallback(
    val videoData: VideoApiData,
    val fragment: DownloadingVideosFragment,
    val fileNameRef: Ref.ObjectRef<String>,
    val activity: FragmentActivity,
    val fileUrlRef: Ref.ObjectRef<String>,
    val referer: String,
    val fileSizeRef: Ref.ObjectRef<String>,
    val dialog: BottomDialog
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val confirmed = p1
        // A false answer does nothing: the dialog stays open and nothing is queued.
        if (confirmed) {
            videoData.isFirst = false

            Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.download_start_msg_throw_code),
                Toast.LENGTH_SHORT
            ).show()

            // The route is chosen by substring, so any name containing ".m3u8" anywhere, such as
            // "clip.m3u8", goes to VideoDownloaderM3u8; all others use
            // DownloadingUtils.Downloadfile, whose argument order differs.
            val isM3u8 = fileNameRef.element.contains(".m3u8")
            if (isM3u8) {
                val downloader = VideoDownloaderM3u8(activity)
                downloader.enqueueDownload(
                    fileUrlRef.element,
                    videoData,
                    referer,
                    fileNameRef.element,
                    fileSizeRef.element
                )
            } else {
                DownloadingUtils.Downloadfile(
                    activity,
                    referer,
                    fileNameRef.element,
                    fileSizeRef.element,
                    videoData,
                    fileUrlRef.element
                )
            }
            dialog.dismiss()

            // Requires the fragment's context to be a MainActivity; the cast throws otherwise, and
            // by then the download has already been queued.
            val mainActivity = fragment.context as MainActivity
            mainActivity.logEvent(
                CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, StringBuilder("downloading_video_from_"))
            )

            if (!NetworkUtils.isAdFree(fragment.requireContext())) {
                val ma = activity as MainActivity
                val adUnitId = fragment.resources.getString(R.string.main_test_id)
                // fileSizeRef is passed in the slot the callback names fileUrlRef, and it reaches
                // the dialog as the size, as in the ad-free branch.
                val permissionCallback = DownloadPermissionCallback(
                    isM3u8,
                    ma,
                    fileNameRef,
                    fileSizeRef,
                    fragment
                )
                AppUtils.showInterstitialAd(
                    ma,
                    adUnitId,
                    "inner",
                    ActionCallback(ma, 5),
                    permissionCallback,
                    false
                )
            } else {
                val ma = activity as MainActivity
                if (!isM3u8) {
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        ma,
                        ma,
                        fileNameRef.element,
                        fileSizeRef.element
                    )
                }
                // Here the rate dialog always gets true, while the ad path forwards whatever flag
                // the ad call reports.
                ma.showRateDialog(ma, fragment.requireContext(), true)
            }
        }
    }
}
