/*
 * Continues a download once the notification-permission prompt reports back. When granted, it
 * starts the file download, closes the bottom dialog, logs an event, then shows either an
 * interstitial ad or, for premium users, the completion and rate dialogs. A false result does
 * nothing, so no download starts.
 */
package download.prompts

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import app.network.NetworkUtils
import app.compare.AppUtils
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

class NotificationPermissionCallback(private val fragment: HotItemFragment, private val baseUrl: String, private val selectedUrl: Ref.ObjectRef<String>,
                                     private val selectedQuality: Ref.ObjectRef<String>, private val videoList: VideoApiData, private val title: Ref.ObjectRef<String>,
                                     private val dialog: BottomDialog, private val activity: FragmentActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if(granted) {
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show()
            // URL, quality and title are read from their boxes now, so they reflect the selection
            // at the moment the permission was answered.
            DownloadingUtils.Downloadfile(fragment.requireContext(), baseUrl, selectedUrl.element, selectedQuality.element, videoList, title.element)
            dialog.dismiss()
            (fragment.context as HotVideoPlayer)
                .logEvent(CommonUtils.appendExtractorReplaced(videoList, " ", "_", false, StringBuilder("downloading_video_from_")))
            if (!NetworkUtils.isPremiumUser(fragment.requireContext())) run {
                // PremiumOpener receives option 1 here, while the click listener's default path
                // passes 0.
                AppUtils.showInterstitialAd((activity as HotVideoPlayer), fragment.resources.getString(R.string.Inner_Interstitial), "inner", PremiumOpener(activity, 1), PermissionRetryHandler(activity, selectedUrl, selectedQuality), false)
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog((activity as HotVideoPlayer), (activity as HotVideoPlayer), selectedUrl.element, selectedQuality.element)
                (activity as HotVideoPlayer).showRateDialog((activity as HotVideoPlayer), (activity as HotVideoPlayer), true)
            }
        }
    }
}
