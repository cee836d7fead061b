/*
 * Unlike DownloadConfirmLambda, reaches the activity through host.activity instead of taking one
 * in. It shows a toast, starts the download with the name, path and quality held in the Ref
 * holders at that moment, dismisses the prompt and logs an event. Afterwards, without a network it
 * calls the interstitial ad helper with PremiumStartLambda(activity, 1) and PlayerResumeLambda.
 * With a network it shows the completion and rate dialogs directly.
 */
package download.prompts

import video.downloader.fastdownloader.download.R
import android.widget.Toast
import app.compare.AppUtils as AdUtils
import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Starts the download once confirmed, then shows either the interstitial ad
 * or the download complete dialog on the host's activity, if it has one.
 */
class DownloadFallbackLambda(
    private val host: HotItemFragment,
    private val sourceUrl: String,
    private val fileName: Ref.ObjectRef<String>,
    private val filePath: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val quality: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean) {
        // An unconfirmed answer returns without dismissing the dialog.
        if (confirmed) {
            // Show download toast
            Toast.makeText(
                host.requireContext(),
                host.resources.getString(R.string.fileDownloading),
                Toast.LENGTH_SHORT
            ).show()
            
            // Trigger download
            val context = host.requireContext()
            // This call and the log line below are not guarded against a missing activity; the log
            // line throws if host.context is not a HotVideoPlayer.
            DownloadingUtils.Downloadfile(
                context,
                sourceUrl,
                fileName.element,
                filePath.element,
                videoData,
                quality.element
            )
            
            // Dismiss dialog
            dialog.dismiss()
            
            // Log event
            (host.context as HotVideoPlayer).logEvent(
                AppUtils.appendExtractorReplaced(
                    videoData, " ", "_", false,
                    StringBuilder("downloading_video_from_")
                )
            )
            
            // Show appropriate dialog
            val context2 = host.requireContext()
            if (!NetworkUtils.isNetworkConnected(context2)) {
                // host.activity is null when the fragment is detached. In that case neither the ad
                // nor the dialogs appear, although the download has already been started.
                val activityApi = host.activity
                if (activityApi != null) {
                    AdUtils.showInterstitialAd(
                        activityApi,
                        host.resources.getString(R.string.interstatialAd),
                        "inner",
                        PremiumStartLambda(activityApi, 1),
                        PlayerResumeLambda(activityApi, fileName, filePath),
                        false
                    )
                }
            } else {
                val activityApi = host.activity
                if (activityApi != null) {
                    // The cast on the rate line below throws if the activity is not a
                    // HotVideoPlayer.
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        activityApi,
                        activityApi,
                        fileName.element,
                        filePath.element
                    )
                    (activityApi as HotVideoPlayer).showRateDialog(activityApi, activityApi, true)
                }
            }
        }
    }
}
