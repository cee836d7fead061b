/*
 * Runs after the interstitial finishes and receives the boolean that the ad call reports.
 */
package app.download.ui2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.config2.DownloadDialogHelper
import video.downloader.fastdownloader.download.activities.MainActivity

// Result callback for AppUtils.showInterstitialAd: shows the download dialog (not for m3u8) and the rate prompt.
class DownloadPermissionCallback(
    val isM3u8: Boolean,
    val activity: MainActivity,
    val fileNameRef: Ref.ObjectRef<String>,
    val fileUrlRef: Ref.ObjectRef<String>,
    val fragment: DownloadingVideosFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val flag = p1
        // As in the ad-free path, the download dialog is skipped for m3u8 downloads. The rate
        // dialog is always shown and receives the ad's flag.
        if (!isM3u8) {
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity,
                activity,
                fileNameRef.element,
                fileUrlRef.element
            )
        }
        activity.showRateDialog(activity, fragment.requireContext(), flag)
    }
}
