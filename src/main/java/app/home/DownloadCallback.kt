/*
 * Starts downloads once the confirmation dialog calls back with true, and does nothing when it
 * calls back with false. With multiQuality set, it starts one download for each entry in the
 * adapter's source list. Otherwise it starts a single download from the URL held in urlRef, using
 * the HLS downloader for ".m3u8" URLs and the direct-file downloader for all others. In both paths
 * it then dismisses the dialog, logs an event through MainActivity, and shows an interstitial ad
 * unless the user is ad free. The Ref.ObjectRef holders are read only when invoke runs, so values
 * written into them after construction are the ones used.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.DownloadDialogHelper
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.download.list.MediaAdapter
import app.download.ui2.ActionCallback
import app.handlers.BaseActivity
import app.handlers.CommonUtils
import app.dialog.BottomDialog as ActionDialog
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * Starts the download(s) once the user has confirmed, then shows an ad or the follow-up dialogs.
 */
class DownloadCallback(
   val multiQuality: Boolean,
   val options: MediaAdapter,
   val dialog: ActionDialog,
   val fragment: BrowserFragment,
   val videoData: VideoApiData,
   val activity: FragmentActivity,
   val urlRef: Ref.ObjectRef<String>,
   val titleRef: Ref.ObjectRef<String>,
   val pageUrl: String,
   val nameRef: Ref.ObjectRef<String>
) : (Boolean) -> Unit {

   override fun invoke(proceed: Boolean) {
      // A false argument skips everything, including dismissing the dialog and logging.
      if (proceed) {
         if (multiQuality) {
            // The adapter's source is cast to ArrayList, so any other list type throws
            // ClassCastException; an empty list only shows the nothing-to-download toast and
            // leaves the dialog open.
            if ((options.source as ArrayList<*>).isNotEmpty()) {
               CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.IO), null, null, ShowPrimaryToastEJob(activity, fragment, null), 3)
               // one download per selected quality
               for (urls in options.source as ArrayList<VideoUrls>) {
                  // Each entry supplies its own URL and quality, while the page URL, video data
                  // and title are shared by all entries; with three entries selected this starts
                  // three separate downloads.
                  DownloadingUtils.Downloadfile(activity, pageUrl, urls.url, urls.quality, videoData, titleRef.element)
               }

               // The dialog is dismissed only after every download call has been made and before
               // any ad is requested.
               dialog.dismiss()
               (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, StringBuilder("downloading_video_from_")))
               // Ad-free users get no further dialogs in this path, unlike the single-URL path
               // below, which shows the completion and rate dialogs.
               if (!NetworkUtils.isAdFree(activity)) {
                  val mainActivity = activity as MainActivity
                  val message = mainActivity.getString(R.string.Inner_Interstitial)
                  AppUtils.showInterstitialAd(mainActivity, message, "inner", ActionCallback(mainActivity, 19), PermissionCallback(mainActivity, activity, 5), false)
               }
            } else {
               Toast.makeText(activity, fragment.resources.getString(R.string.extract_nothing_to_download), Toast.LENGTH_SHORT).show()
            }
         } else {
            CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.IO), null, null, ShowPrimaryToastFJob(activity, fragment, null), 3)
            // The match is case-sensitive and looks anywhere in the URL, so a query string
            // containing ".m3u8" also routes to the HLS downloader, while a URL ending in ".M3U8"
            // goes to the direct-file downloader.
            val contains = urlRef.element.contains(".m3u8", false)
            if (contains) {
               VideoDownloaderM3u8(activity).enqueueDownload(titleRef.element, videoData, pageUrl, urlRef.element, nameRef.element)
            } else {
               DownloadingUtils.Downloadfile(activity, pageUrl, urlRef.element, nameRef.element, videoData, titleRef.element)
            }

            dialog.dismiss()
            (fragment.context as MainActivity).logEvent(CommonUtils.appendExtractorReplaced(videoData, " ", "_", false, StringBuilder("downloading_video_from_")))
            if (!NetworkUtils.isAdFree(activity)) {
               val mainActivity = activity as MainActivity
               val message = mainActivity.getString(R.string.Inner_Interstitial)
               // The HLS flag, both refs and the activity are passed to the callback that the ad
               // call receives as its second handler.
               AppUtils.showInterstitialAd(mainActivity, message, "inner", ActionCallback(mainActivity, 20), ActivityResultLambda(contains, mainActivity, urlRef, nameRef, activity), false)
            } else {
               val baseActivity: BaseActivity = activity as MainActivity
               // HLS downloads are queued, so the completion dialog is only shown for direct files
               if (!contains) {
                  DownloadDialogHelper.showDownloadCompleteDialog(baseActivity, baseActivity, urlRef.element, nameRef.element)
               }

               // The rate dialog is shown for HLS and direct downloads alike; only the completion
               // dialog depends on the URL type.
               baseActivity.showRateDialog(baseActivity, activity, true)
            }
         }
      }
   }
}
