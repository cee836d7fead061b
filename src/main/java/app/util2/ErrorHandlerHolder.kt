package app.util2

import android.app.Activity
import android.widget.Toast
import app.dialog.ProgressDialogHolder
import facebook.DownloadUrlListener
import facebook.OnVideoLoaded
import facebook.OnVideoParsed
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL

/**
 * Listener that a screen registers with a link fetcher for one page (source): the extracted
 * video's qualities open the screen's download sheet. The Dailymotion player's role: the progress
 * dialog closes, then the sheet opens for the page, or a toast says nothing was found.
 */
class ErrorHandlerHolder(val activity: Activity, val source: Any?) : OnVideoLoaded, DownloadUrlListener, OnVideoParsed {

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

    private fun closeDialog() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    /** The browser fragment's role: the polled download link came back; without formats a toast says so. */
    override fun onDownloadUrl(downLoadCodeModels: ActualDownloadURL) {
        closeDialog()
        if (downLoadCodeModels.result.all { it.formats.isEmpty() }) {
            Toast.makeText(activity, activity.getString(R.string.noDataFoundDesc), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDownloadUrlError() {
        closeDialog()
        Toast.makeText(activity, activity.getString(R.string.noDataFoundDesc), Toast.LENGTH_SHORT).show()
    }

    /** Instagram's role: the extracted post opens the download sheet for the page (source). */
    override fun onVideoParsed(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
        closeDialog()
        if (isVideo && videoApiData.video_urls.isNotEmpty()) {
            (activity as InstagramActivity).showDownloadDialog(videoApiData, source as String, "", videoApiData.isCarousel)
        } else {
            Toast.makeText(activity, activity.getString(R.string.noDataFoundDesc), Toast.LENGTH_SHORT).show()
        }
    }
}
