/*
 * Reads a video file's duration from its metadata and shows it, formatted, in the holder's top
 * edge view on the main thread. When no usable duration is found, HideTextView runs instead.
 */
package app.download.list

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.compare.AppUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDurationLoader(
    private val owner: DownloadedFilesAdapter,
    private val file: File,
    private val holder: DownloadViewHolder
) {
    suspend fun load() {
        val retriever = MediaMetadataRetriever()
       
            try {
                // A failed data source is ignored, so the metadata lookup still runs and the parse
                // step decides what is shown.
                retriever.setDataSource(owner.context, Uri.fromFile(file))
            } catch (e: Exception) {
                // Ignored; the metadata lookup below is attempted anyway
            }

            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        // Format duration
            try {
                // The duration comes as milliseconds in text, so "125000" becomes 125000; a null
                // value throws here and lands in the catch, which also releases the retriever.
                val millis = duration!!.toLong()
                val durationRef = Ref.ObjectRef<String>()
                durationRef.element = AppUtils.formatDuration(millis)
                retriever.release()
                withContext(Dispatchers.Main) {
                    DurationTextUpdater(holder, durationRef).run()
                }
            } catch (e: Exception) {
                retriever.release()
                // Missing or unparsable duration
                app.coroutine.CoroutineLauncher.withContext(Dispatchers.Main, HideTextView(holder, null))
            }
    }
}
