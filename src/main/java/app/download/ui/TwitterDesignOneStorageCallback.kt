/*
 * Handles a Boolean result in a TwitterActivity. On true it launches a ShowTwitterToastB coroutine
 * and hands the URL, title, description, video data and file name to
 * DownloadingUtils.Downloadfile. It then logs a value built from the BottomDialog and the video
 * data, and finishes with the complete and rate dialogs. The title and description Ref boxes are
 * shared with TwitterDesignOneStorageAdCallback rather than copied, so both read the same current
 * values. A false result does nothing.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import app.dialog.BottomDialog
import app.handlers.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Each field is set once at construction; only the Ref contents can change, and they are read when
 * invoke runs.
 */
class TwitterDesignOneStorageCallback(
    @JvmField
    val activity: TwitterActivity,
    @JvmField
    val url: String,
    @JvmField
    val titleRef: Ref.ObjectRef<String>,
    @JvmField
    val descriptionRef: Ref.ObjectRef<String>,
    @JvmField
    val videoData: VideoApiData,
    @JvmField
    val fileNameRef: Ref.ObjectRef<String>,
    @JvmField
    val tracker: BottomDialog
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            // Dispatchers.Main queues the block instead of running it inline, so on the main
            // thread the toast starts only after invoke returns.
            CoroutineScope(Dispatchers.Main).launch(block = ShowTwitterToastB(activity, null) as suspend CoroutineScope.() -> Unit)


            DownloadingUtils.Downloadfile(
                activity,
                url,
                titleRef.element,
                descriptionRef.element,
                videoData,
                fileNameRef.element
            )

            // The BottomDialog and a fixed prefix go to dismissAndBuild; its result and the video
            // data make the value sent to logEvent.
            val builder = CommonUtils.dismissAndBuild(tracker, "downloading_video_from_")
            activity.logEvent(
                CommonUtils.appendExtractorReplaced(
                    videoData,
                    " ",
                    "_",
                    false,
                    builder
                )
            )

            // Both branches end with the complete dialog and the rate dialog. Offline, that pair
            // goes through TwitterDesignOneStorageAdCallback with the flag AppUtils supplies.
            if (!NetworkUtils.isOnline(activity)) {
                AppUtils.showInterstitialAd(
                    activity,
                    activity.resources.getString(R.string.back_ad_unit_id),
                    "inner",
                    OpenPremiumAction(
                        activity,
                        6
                    ),
                    TwitterDesignOneStorageAdCallback(
                        activity,
                        titleRef,
                        descriptionRef,
                        activity
                    ),
                    false
                )
            } else {
                DownloadDialogHelper.showDownloadCompleteDialog(
                    activity,
                    activity,
                    titleRef.element,
                    descriptionRef.element
                )

                // In this branch the rate dialog's flag is always true.
                activity.showRateDialog(activity, activity, true)
            }
        }
    }
}
