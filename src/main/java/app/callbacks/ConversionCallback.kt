package app.callbacks

import app.dialog.BottomDialog
import app.download.list.DownloadCompleteCoroutine
import app.download.list.MediaListAdapter
import app.media4.MediaFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The end of a video-to-MP3 conversion (ScreenshotHelper.convertMp4ToMp3's isCreated): runs
 * DownloadCompleteCoroutine, which swaps the progress sheet for the result sheet or shows the failure.
 */
class ConversionCallback(
    val kind: Int,
    private val bottomDialog: BottomDialog,
    private val adapter: MediaListAdapter,
    private val outputFile: String,
    private val mediaFile: MediaFile
) : (Boolean) -> Unit {
    override fun invoke(created: Boolean) {
        CoroutineScope(Dispatchers.Main).launch(block = DownloadCompleteCoroutine(created, bottomDialog, adapter, outputFile, mediaFile))
    }
}
