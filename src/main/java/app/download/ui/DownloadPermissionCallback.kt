/*
 * Handles the boolean result of a permission request on the Instagram screen; false does nothing.
 * On true it passes either every VideoUrls entry in the adapter's source or the single url/quality
 * pair to DownloadingUtils.Downloadfile, targeting saveFolder. The url, quality and fileName
 * arguments are Ref.ObjectRef holders, so their current element is read when invoke runs, not when
 * the callback is built. After the download calls it logs one event, then either requests an
 * interstitial ad or, in the single-file case with a connection, shows the completion and rate
 * dialogs.
 */
package app.download.ui

import android.widget.Toast
import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.download.list.MediaAdapter
import app.handlers.CommonUtils
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

// Starts the download(s) once the permission result is granted.
class DownloadPermissionCallback(
    val downloadAll: Boolean,
    val urlList: MediaAdapter,
    val titleSource: BottomDialog,
    val activity: InstagramActivity,
    val videoData: VideoApiData,
    val context: InstagramActivity,
    val saveFolder: String,
    val url: Ref.ObjectRef<*>,
    val quality: Ref.ObjectRef<*>,
    val fileName: Ref.ObjectRef<*>
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(it: Any?): Unit {
        // The argument is cast straight to Boolean, so a null or non-Boolean result throws; false
        // skips every step below.
        if (it as Boolean) {
            // downloadAll chooses between the adapter's whole list and the one url/quality pair
            // held in the refs.
            if (downloadAll) {
                // The coroutine is launched on the main dispatcher before the emptiness check, so
                // it also runs when the list turns out to be empty.
                CoroutineScope(Dispatchers.Main).launch(block = InstagramToastA(context, activity, null) as suspend CoroutineScope.() -> Unit)
                // source must be an ArrayList; an empty one leads to the nothing-to-download toast
                // and no event or ad.
                if ((urlList.source as ArrayList<*>).isNotEmpty()) {
                    val it = urlList.source.iterator()
                    while (it.hasNext()) {
                        // Each element must be a VideoUrls; its own url and quality are used, but
                        // every file gets the same name from fileName.element.
                        val item = (it.next() as VideoUrls)
                        DownloadingUtils.Downloadfile(
                            context,
                            saveFolder,
                            item.url,
                            item.quality,
                            videoData,
                            fileName.element as String
                        )
                    }
                    // Logged once per batch, after all Downloadfile calls, not once per file.
                    activity.logEvent(
                        CommonUtils.buildEventName(
                            videoData,
                            " ",
                            "_",
                            false,
                            CommonUtils.dismissAndBuild(
                                titleSource, "downloading_video_from_"
                            )
                        )
                    )
                    // The ad is requested only when isConnected returns false; with a connection
                    // this path ends after logging, with no completion or rate dialog.
                    if (!NetworkUtils.isConnected(context)) {
                        AppUtils.showInterstitialAd(
                            context,
                            activity.resources.getString(R.string.Inner_Interstitial),
                            "inner",
                            CardClickListener(activity, 3),
                            InstagramPermissionAction(activity, context, 0),
                            false
                        )
                    }
                } else {
                    Toast.makeText(
                        context,
                        activity.resources.getString(R.string.extract_nothing_to_download),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch(block = InstagramToastB(context, activity, null) as suspend CoroutineScope.() -> Unit)
                // url, quality and fileName elements are cast to String, so a null or non-String
                // element throws here before any event is logged.
                DownloadingUtils.Downloadfile(
                    context,
                    saveFolder,
                    url.element as String,
                    quality.element as String,
                    videoData,
                    fileName.element as String
                )
                activity.logEvent(
                    CommonUtils.buildEventName(
                        videoData,
                        " ",
                        "_",
                        false,
                        CommonUtils.dismissAndBuild(
                            titleSource, "downloading_video_from_"
                        )
                    )
                )
                // The two outcomes exclude each other: without a connection the ad's callback
                // receives the same url and quality refs, otherwise the completion and rate
                // dialogs are shown directly.
                if (!NetworkUtils.isConnected(context)) {
                    AppUtils.showInterstitialAd(
                        context,
                        activity.resources.getString(R.string.Inner_Interstitial),
                        "inner",
                        CardClickListener(activity, 4),
                        InstagramConsentLambda(
                            context,
                            url,
                            quality,
                            activity
                        ),
                        false
                    )
                } else {
                    // The same activity is passed for both leading parameters.
                    DownloadDialogHelper.showDownloadCompleteDialog(
                        context,
                        context,
                        url.element as String,
                        quality.element as String
                    )
                    activity.showRateDialog(
                        context,
                        context,
                        true
                    )
                }
            }
        }
    }
}
