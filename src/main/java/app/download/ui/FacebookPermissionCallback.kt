/*
 * Runs the Facebook download when invoke receives true. It starts a toast coroutine, calls
 * Downloadfile with the current holder values and logs an event. It then either runs an
 * interstitial or shows the completion and rate dialogs directly. The Ref holders are shared with
 * the code that built this object, so every read picks up their latest values.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.dialog.BottomDialog
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.R

class FacebookPermissionCallback(
    private val activity: FacebookActivity,
    private val baseUrl: String,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val selectedQuality: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val title: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {

    /**
     * With false nothing happens: no toast, no download and no event.
     */
    override fun invoke(granted: Boolean) {
        if (granted) {
            // launch does not wait for the FacebookToastAlt block, so the download call below is
            // not held up by it.
            CoroutineScope(Dispatchers.Main).launch(block = FacebookToastAlt(activity, null) as suspend CoroutineScope.() -> Unit)
            // The current URL, quality and title are read once here and passed to Downloadfile as
            // plain strings.
            val ref5 = selectedUrl.element
            val ref6 = selectedQuality.element
            val ref7 = title.element

            DownloadingUtils.Downloadfile(
                activity,
                baseUrl,
                ref5,
                ref6,
                videoData,
                ref7
            )

            activity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData, " ", "_", false,
                    CommonUtils.dismissAndBuild(dialog, "downloading_video_from_")
                )
            )

            // Premium users go straight to the completion dialog and showRateDialog with true.
            // Others see the interstitial, whose callback reads the holders again when it runs.
            if (!NetworkUtils.isPremium(activity)) {
                val id = activity.resources.getString(R.string.Inner_Interstitial)
                // The same activity is passed twice, once as the dialog host and once as the
                // object whose showRateDialog is called.
                val callback = FacebookDownloadFallbackCallback(
                    activity,
                    selectedUrl,
                    selectedQuality,
                    activity
                )
                AppUtils.showInterstitialAd(
                    activity,
                    id,
                    "inner",
                    OpenPremiumLambda(activity, 5),
                    callback,
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    selectedUrl.element,
                    selectedQuality.element
                )
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
