/*
 * Hands a found download URL to the poller's listener: unless retries are disabled, it marks
 * polling stopped, cancels and clears the timeout timer, and dismisses any progress dialog first.
 */
package facebook

import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL

internal fun deliverDownloadUrl(downloadUrl: ActualDownloadURL) {
    if (DownloadUrlPoller.isRetryDisabled) return

    DownloadUrlPoller.isStopped = true
    DownloadUrlPoller.timeoutTimer?.cancel()
    DownloadUrlPoller.timeoutTimer = null

    try {
        ProgressDialogHolder.isShowing = false
        ProgressDialogHolder.dialog?.dismiss()
    } catch (e: Exception) {
    }

    DownloadUrlPoller.foundListener.onDownloadUrl(downloadUrl)
}
