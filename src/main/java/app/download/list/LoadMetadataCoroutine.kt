/*
 * Reads a video file's duration and frame size and writes them into a list row's views. It is a
 * suspend extension on CoroutineScope that queries MediaMetadataRetriever off the main thread and
 * then switches to Dispatchers.Main to update the views. A file that cannot be read leaves the
 * views untouched, and the retriever is released on both the success and the failure path.
 */
package app.download.list

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.compare.AppUtils
import app.model.BindingHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoadMetadataCoroutine(val adapter: MediaListAdapter, private val file: File, private val binding: BindingHolder){


    suspend fun CoroutineScope.loadMetadata(){
        var retriever: MediaMetadataRetriever? = null
        var metaRetriverDuration: String? = null
        var videoHeight: String? = null
        var videoWidth: String? = null
        retriever = MediaMetadataRetriever()
        val videoURl = Uri.fromFile(file)
        try {
            // A failure to open the file is swallowed here; the missing duration then makes the
            // parse below throw.
            retriever?.setDataSource(adapter.owner as Context, videoURl)

        } catch (e: Exception) {

        }
        metaRetriverDuration = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        videoHeight = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        videoWidth = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)


        try {
            // A null or non-numeric duration throws, and the catch releases the retriever, so the
            // views keep their old text.
            val timeInMillisec = java.lang.Long.parseLong(metaRetriverDuration!!)
            val duration = AppUtils.formatDuration(timeInMillisec)
            // Released before switching threads, because every value needed has already been
            // extracted.
            retriever?.release()


            withContext(Dispatchers.Main) {
                (binding.first as TextView).text = duration
                // Only the height is checked; with height "1080" and width "1920" the label reads
                // "1080✕1920", and a missing height hides the whole size row.
                if (videoHeight != null) {
                    (binding.second as TextView).text = "${videoHeight}✕${videoWidth}"
                } else {
                    (binding.third as LinearLayout).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            retriever?.release()
            e.printStackTrace()
        }
    }
}
