/*
 * Handles the help screen's download confirmation. On true it shows a toast from its own
 * main-thread coroutine, starts the download, closes the dialog and logs a fixed event.
 * Non-premium users then see an interstitial ad whose callback shows the download-complete dialog
 * and the rate dialog. Premium users get both dialogs at once, with true.
 */
package app.handlers

import app.dialog.BottomDialog
import app.config2.DownloadDialogHelper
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

internal class TiktokHelpDownloadAction(
    private val activity: TiktokHelpActivity,
    private val sourceName: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val nameRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val fileNameRef: Ref.ObjectRef<String>,
    private val dialog: BottomDialog
) : Function1<Boolean,Unit> {

    override fun invoke(invoke_ : Boolean) {
        if (invoke_) {
            // launch returns at once, so the download below starts without waiting for the toast;
            // the scope is created here and tied to no lifecycle.
            CoroutineScope(Dispatchers.Main).launch(block = TiktokHelpToastCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)


            // Each cast throws if its Ref holds null, so all three must be set before a true call.
            val url = urlRef.element as String
            val name = nameRef.element as String
            val fileName = fileNameRef.element as String

            DownloadingUtils.Downloadfile(activity, sourceName, url, name, videoData, fileName)


            dialog.dismiss()
            activity.logEvent("downloading_video_from_tiktokHelpScreen")
            if (!NetworkUtils.isPremium(activity)) {
                val adId = activity.resources.getString(R.string.interstitial_high)

                // The lambda rereads urlRef and nameRef when it runs, and passes on the Boolean it
                // receives to showRateDialog instead of true.
                AppUtils.showInterstitialAd(activity,adId,"inner",TiktokHelpPremiumOpener(activity, 1), { it: Boolean ->
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        activity,
                        activity,
                        urlRef.element as String,
                        nameRef.element as String
                    )
                    activity.showRateDialog(activity,activity,it)
                }, showInDebug = false)

                // The return leaves both completion dialogs to the ad callback alone.
                return
            }
            DownloadDialogHelper.showDownloadCompleteDialog(
                activity,
                activity,
                urlRef.element as String,
                nameRef.element as String
            )
            activity.showRateDialog(activity,activity,true)
        }
    }

}
