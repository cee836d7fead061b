/*
 * Runs after a download confirmation prompt. When confirmed, it starts downloads through
 * DownloadingUtils.Downloadfile, either one per entry in the adapter's list or a single one from
 * the url and quality references. It then logs an analytics event and shows follow-up UI. The
 * multi-entry path shows an interstitial only when NetworkUtils.isConnected is false. The single
 * path shows an interstitial in that case and otherwise the download-complete and rate dialogs.
 */
package app.download.ui

import android.widget.Toast
import app.config2.DownloadDialogHelper
import app.download.list.MediaAdapter
import app.handlers.CommonUtils
import app.dialog.BottomDialog
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * The three Ref cells are read when the callback is invoked, not when it is built, so the values
 * written into them after construction are the ones used.
 */
class DownloadConfirmCallback(
    private val useMultipleUrls: Boolean,
    private val urlHolder: MediaAdapter,
    private val titleSource: BottomDialog,
    private val activity: InstagramActivity,
    private val videoData: VideoApiData,
    private val instagramActivity: InstagramActivity,
    private val downloadPath: String,
    private val urlRef: Ref.ObjectRef<String>,
    private val qualityRef: Ref.ObjectRef<String>,
    private val fileNameRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {

        val webActivity = activity
        val activity1 = instagramActivity

        // A declined prompt returns before any toast, download, event or ad.
        if (!confirmed) return

        if (useMultipleUrls) {

            // An empty list shows the failure toast and stops, so no coroutine is launched and no
            // event is logged.
            if ((urlHolder.source as ArrayList<*>).isEmpty()) {
                Toast.makeText(
                    activity1,
                    webActivity.resources.getString(R.string.url_failed_else),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // launch returns without waiting for the InstagramToastC block, so the download loop
            // below starts straight away.
            CoroutineScope(Dispatchers.Main).launch(
                block = InstagramToastC(activity1, webActivity, null) as suspend CoroutineScope.() -> Unit
            )

            (urlHolder.source as ArrayList<VideoUrls>).forEach { item ->

                val url = item.url
                // Each entry supplies its own url and quality, but every call receives the same
                // fileNameRef value.
                val quality = item.quality

                DownloadingUtils.Downloadfile(
                    instagramActivity,
                    downloadPath,
                    url,
                    quality,
                    videoData,
                    fileNameRef.element
                )
            }

            // One event is logged per confirmation, however many entries were downloaded.
            webActivity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData,
                    " ",
                    "_",
                    false,
                    CommonUtils.dismissAndBuild(
                        titleSource,
                        "downloading_video_from_"
                    )
                )
            )

            if (!NetworkUtils.isConnected(activity1)) {

                // This path passes code 5 and InstagramPermissionAction, where the single path
                // passes 6 and InstagramConsentLambda.
                AppUtils.showInterstitialAd(
                    instagramActivity,
                    webActivity.resources.getString(R.string.interstialDownloadAdsInner),
                    "inner",
                    CardClickListener(webActivity, 5),
                    InstagramPermissionAction(webActivity, activity1, 1),
                    false
                )
            }

        } else {

            CoroutineScope(Dispatchers.Main).launch(
                block = InstagramToastD(activity1, webActivity, null) as suspend CoroutineScope.() -> Unit
            )

            // The single path has no empty check; it uses whatever url and quality the references
            // hold at this moment.
            DownloadingUtils.Downloadfile(
                instagramActivity,
                downloadPath,
                urlRef.element,
                qualityRef.element,
                videoData,
                fileNameRef.element
            )


            webActivity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData,
                    " ",
                    "_",
                    false,
                    CommonUtils.dismissAndBuild(
                        titleSource,
                        "downloading_video_from_"
                    )
                )
            )

            if (!NetworkUtils.isConnected(activity1)) {

                AppUtils.showInterstitialAd(
                    instagramActivity,
                    webActivity.resources.getString(R.string.interstialDownloadAdsInner),
                    "inner",
                    CardClickListener(webActivity, 6),
                    InstagramConsentLambda(
                        activity1,
                        urlRef,
                        qualityRef,
                        webActivity
                    ),
                    false
                )

            } else {

                // When connected, no ad is shown. The complete dialog gets the same url and
                // quality that were just downloaded, and the rate dialog follows.
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity1,
                    activity1,
                    urlRef.element,
                    qualityRef.element
                )

                webActivity.showRateDialog(
                    activity1,
                    activity1,
                    true
                )
            }
        }
    }
}
