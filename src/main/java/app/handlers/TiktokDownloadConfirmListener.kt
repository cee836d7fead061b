/*
 * Handles the user's answer from the download confirmation. On true, it shows a toast on the main
 * thread, starts the file download with the name, link and path read from the shared refs,
 * dismisses the bottom dialog and logs an event. The interstitial's callbacks are
 * TiktokHelpPremiumOpener with code 5 and TiktokHelpTitleLambda. With ad-free access, the
 * download-complete dialog and the rate dialog are shown directly instead. A false answer does
 * nothing.
 */
package app.handlers

import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class TiktokDownloadConfirmListener(
    private val activity: TiktokHelpActivity,
    private val url: String,
    private val nameRef: Ref.ObjectRef<*>,
    private val linkRef: Ref.ObjectRef<*>,
    private val videoData: VideoApiData,
    private val pathRef: Ref.ObjectRef<*>,
    private val dialog: BottomDialog
) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // The toast coroutine is launched and left running; the download below starts without
            // waiting for it.
            CoroutineScope(Dispatchers.Main).launch(block = TiktokHelpToastB(activity, null) as suspend CoroutineScope.() -> Unit)
            // The refs are untyped, so each element is cast to String here. A null or non-String
            // element throws at this point, before the dialog is dismissed or the event is logged.
            DownloadingUtils.Downloadfile(
                activity,
                url,
                (nameRef.element) as String,
                (linkRef.element) as String,
                videoData,
                (pathRef.element) as String
            )
            dialog.dismiss()
            activity.logEvent("downloading_video_from_tiktokHelpScreen")
            // Without ad-free access an interstitial is shown before continuing
            if(!NetworkUtils.isAdFree(activity)){
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.download_interstitial_id),
                    "inner",
                    TiktokHelpPremiumOpener(activity,5),
                    @Suppress("UNCHECKED_CAST") TiktokHelpTitleLambda(activity, nameRef as Ref.ObjectRef<String>, linkRef as Ref.ObjectRef<String>),
                    false)
            }
            else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    (nameRef.element) as String,
                    (linkRef.element) as String
                )
                // The rate dialog is requested straight after the download-complete dialog, with
                // no wait between them.
                activity.showRateDialog(activity,activity,true)
            }
        }
    }

}
