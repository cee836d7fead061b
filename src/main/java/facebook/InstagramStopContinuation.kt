package facebook

/**
 * Stops the snap fetch, dismisses the progress dialog and hands the Instagram result to its listener.
 */
fun stopInstagramFetch(model: video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram) {
    if (!facebook.SnapFetchState.isStopped) {
        facebook.SnapFetchState.fetchActive = true
        facebook.SnapFetchState.timer?.cancel()
        facebook.SnapFetchState.timer = null
        try {
            app.dialog.ProgressDialogHolder.isShowing = false
            app.dialog.ProgressDialogHolder.dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        facebook.SnapFetchState.foundListenerInstagram.onInstagramSnap(model)
    }
}
