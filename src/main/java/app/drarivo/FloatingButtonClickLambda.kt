/*
 * Handles a tap on the floating button when the fragment has a current video item. It logs an
 * event and cancels a notification, but only while attached to an activity. It then opens the
 * quality dialog with a VideoApiData built from that item.
 */
package app.drarivo

import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

internal class FloatingButtonClickLambda(
    private val fragment: DrariVoFragment,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        if (fragment.videoItem != null) {
            val activity = fragment.activity
            // The cast to MainActivity throws ClassCastException if the fragment is hosted by any
            // other activity.
            if (activity != null) {
                (fragment.activity as MainActivity).logEvent("video_floating_btn_clicked")
                AppUtils.cancelAlarmNotification(activity, 2)
            }
            // The item's url is the only entry in the list, so the dialog has one choice. The same
            // url also fills both later arguments.
            var videoApiData = VideoApiData(
                "success", "", "Hot", fragment.videoItem!!.name,
                fragment.videoItem!!.thumbnail, "",
                "",
                mutableListOf(
                    VideoUrls(
                        "480 ", "480 ", "mp4",
                        fragment.videoItem!!.url
                    )
                )
            )
            fragment.showQualityDialog(
                videoApiData,
                fragment.videoItem!!.url,
                fragment.videoItem!!.url
            )
        }
    }
}
