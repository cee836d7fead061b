/*
 * Closes the shared progress dialog whatever the flags, ignoring failures, then gives
 * videoFoundListener the result with an empty tag and true.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal suspend fun notifyTwitterVideoFound(output: VideoApiData) {

    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (_: Exception) {
    }

    TwitterExtractor.videoFoundListener.onVideoFetched(output, "", true)
}
