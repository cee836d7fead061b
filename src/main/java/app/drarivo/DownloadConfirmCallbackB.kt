/*
 * Handles the answer to a download prompt: on true it shows a toast, starts the download, closes
 * the bottom dialog and logs an event, then shows either an interstitial ad or the completion and
 * rating dialogs; on false nothing happens.
 */
package app.drarivo

import android.widget.Toast
import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DownloadConfirmCallbackB(
    private val fragment: ShotsItemFragment,
    private val tag: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val titleRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val qualityRef: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // requireContext throws if the fragment is no longer attached, so this path must run
            // while it is.
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.download_started), Toast.LENGTH_SHORT).show()
            // URL, title and quality are read from their Ref holders now, so later changes to
            // those holders do not reach this download.
            DownloadingUtils.Downloadfile(fragment.requireContext(), tag, urlRef.element, titleRef.element, videoData, qualityRef.element)
            dialog.dismiss()

            (fragment.context as MainActivity).logEvent(
                CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, StringBuilder("downloading_video_from_"))
            )
            // If the network check returns false, DownloadPermissionCallbackC gets the same Refs
            // and fragment and is handed to the ad call, leaving it to show the completion and
            // rating dialogs.
            if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                val activity = fragment.activity ?: return
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.inter_downloadcomplete_id),
                    "inner", PremiumStartLambda(activity, 8),
                    DownloadPermissionCallbackC(activity, urlRef, titleRef, fragment),
                    false
                )
            } else {
                // Without an activity neither dialog can be shown, so the method ends here.
                val activity = fragment.activity ?: return
                val dialogDownload = DownloadDialogHelper.dialog
                DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, urlRef.element, titleRef.element)
                (activity as MainActivity).showRateDialog(activity, fragment.requireContext(), true)
            }
        }
    }
}
