/*
 * Closes the shared progress dialog and then hands the found video data to DailymotionExtractor's
 * listener with a success flag; an exception while dismissing is swallowed, so the result still
 * arrives.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class VideoFoundCoroutine(private val videoData: VideoApiData) {

    suspend operator fun invoke() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (_: Exception) {
        }

        DailymotionExtractor.videoFoundListener.onVideoLoaded(
            videoData,
            "Videos Founded",
            true
        )
    }
}
