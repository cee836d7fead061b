package facebook

/**
 * Dismisses the progress dialog and passes the found video data to the listener.
 */
fun notifyVideoFound(response: video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData) {
    // There is no state check here, and dismiss errors are ignored, so the listener is always
    // called.
    try {
        app.dialog.ProgressDialogHolder.isShowing = false
        app.dialog.ProgressDialogHolder.dialog?.dismiss()
    } catch (ignored: Exception) {
    }
    facebook.DailymotionExtractor.videoFoundListener.onVideoLoaded(response, "Videos Founded", true)
}
