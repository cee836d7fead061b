package app.download.ui2

import android.widget.Toast
import app.dialog.ProgressDialogHolder
import facebook.OnVideoLoaded
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * "More qualities" of a completed Dailymotion download: once DailymotionExtractor has the
 * qualities, closes the progress dialog and opens the quality sheet, as the Vimeo path does
 * through VideoDownloadStarter; no qualities shows the no-data toast.
 */
class QualityFoundListener(
    private val fragment: DownloadingVideosFragment,
    private val url: String,
    private val quality: String,
    private val filePath: String
) : OnVideoLoaded {
    override fun onVideoLoaded(videoApiData: VideoApiData, title: String, isVideo: Boolean) {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }
        if (isVideo && videoApiData.video_urls.isNotEmpty()) {
            fragment.showVideoQualityDialog(videoApiData, url, quality, filePath)
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.noDataFoundDesc), Toast.LENGTH_SHORT).show()
        }
    }
}
