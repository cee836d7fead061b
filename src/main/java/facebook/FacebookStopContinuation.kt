package facebook

/**
 * Stops the snap fetch, dismisses the progress dialog and hands the Facebook result to its listener.
 */
fun stopFacebookFetch(model: video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook) {
    // Skipped once isStopped is set. fetchActive is set and the timer is cleared before the
    // listener is called.
    if (!facebook.SnapFetchState.isStopped) {
        facebook.SnapFetchState.fetchActive = true
        facebook.SnapFetchState.timer?.cancel()
        facebook.SnapFetchState.timer = null
        // Dismiss errors are ignored so the result still reaches the listener.
        try {
            app.dialog.ProgressDialogHolder.isShowing = false
            app.dialog.ProgressDialogHolder.dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        facebook.SnapFetchState.foundListenerFacebook.onFacebookSnap(model)
    }
}
