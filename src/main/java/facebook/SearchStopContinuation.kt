package facebook

/**
 * Cancels the search timer, dismisses the progress dialog and notifies the listener,
 * unless the search has already completed.
 */
fun stopSearch() {
    // Skipped once isStopped is set, so the error is never sent after a stop.
    if (!facebook.DownloadUrlPoller.isStopped) {
        facebook.DownloadUrlPoller.isStopped = true
        facebook.DownloadUrlPoller.timeoutTimer?.cancel()
        facebook.DownloadUrlPoller.timeoutTimer = null
        // The dialog is dismissed only while the poller is active, and dismiss errors are ignored.
        if (facebook.DownloadUrlPoller.isActive) {
            try {
                app.dialog.ProgressDialogHolder.isShowing = false
                app.dialog.ProgressDialogHolder.dialog?.dismiss()
            } catch (ignored: Exception) {
            }
        }
        facebook.DownloadUrlPoller.foundListener.onDownloadUrlError()
    }
}
