package app.util2

import android.app.Activity
import android.widget.Toast
import app.dialog.ProgressDialogHolder
import facebook.OnVideoLoaded
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Listener that a screen registers with a link fetcher for one page (source): the extracted
 * video's qualities open the screen's download sheet. The Dailymotion player's role: the progress
 * dialog closes, then the sheet opens for the page, or a toast says nothing was found.
 */
class ErrorHandlerHolder(val activity: Activity, val source: Any?) : OnVideoLoaded {

    override fun onVideoLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
        if (isVideo && videoApiData.video_urls.isNotEmpty()) {
            (activity as DailymotionPlayer).showDownloadDialog(videoApiData, source as String, source)
        } else {
            Toast.makeText(activity, activity.getString(R.string.noDataFoundDesc), Toast.LENGTH_SHORT).show()
        }
    }
}
