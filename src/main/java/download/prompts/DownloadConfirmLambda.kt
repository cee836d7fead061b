/*
 * Runs when the user answers the download prompt. On a yes it starts the download with the current
 * name, path and quality, closes the prompt and logs an event. It then either calls the
 * interstitial ad helper or shows the completion and rate dialogs on the activity, depending on
 * connectivity. The three Ref holders are read when invoke runs, so values written into them after
 * construction are the ones downloaded.
 */
package download.prompts

import video.downloader.fastdownloader.download.R
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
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
 * or the download complete dialog on the given activity.
 */
class DownloadConfirmLambda(
    private val host: HotItemFragment,
    private val sourceUrl: String,
    private val fileName: Ref.ObjectRef<String>,
    private val filePath: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val quality: Ref.ObjectRef<String>,
    private val dialog: BottomDialog,
    private val activity: FragmentActivity
) : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean) {
        // A false answer does nothing, and the dialog stays open.
        if (confirmed) {
            // Show download toast
            Toast.makeText(
                host.requireContext(),
                host.resources.getString(R.string.fileDownloading),
                Toast.LENGTH_SHORT
            ).show()
            
            // Trigger download
            val context = host.requireContext()
            // Both requireContext calls above throw if the fragment is no longer attached.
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
            
            // Log download start event
            (host.context as HotVideoPlayer).logEvent(
                AppUtils.appendExtractorReplaced(
                    videoData, " ", "_", false,
                    StringBuilder("downloading_video_from_")
                )
            )
            
            val context2 = host.requireContext()
            // With no network, the ad helper receives PremiumOpener and PlayerToggleLambda, and
            // PlayerToggleLambda shows the completion and rate dialogs itself. With a network,
            // those dialogs are shown directly.
            if (!NetworkUtils.isNetworkConnected(context2)) {
                // Throws ClassCastException unless activity is a HotVideoPlayer.
                val activityContext = activity as HotVideoPlayer
                AdUtils.showInterstitialAd(
                    activityContext,
                    host.resources.getString(R.string.interstatialAd),
                    "inner",
                    PremiumOpener(activityContext, 2),
                    PlayerToggleLambda(activityContext, fileName, filePath),
                    false
                )
            } else {
                val activityContext = activity as HotVideoPlayer
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activityContext,
                    activityContext,
                    fileName.element,
                    filePath.element
                )
                // Always passes true as the third argument, whereas the ad path forwards whatever
                // Boolean PlayerToggleLambda receives.
                activityContext.showRateDialog(activityContext, activityContext, true)
            }
        }
    }
}
