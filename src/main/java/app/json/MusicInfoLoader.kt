/*
 * Opens the file with MediaMetadataRetriever on the caller's dispatcher, reads the duration key in
 * milliseconds, and only then moves to Main to write the formatted text into the row's idle
 * indicator.
 */
package app.json

import android.media.MediaMetadataRetriever
import app.binding.MusicPlaylistItemBinding
import app.compare.AppUtils
import app.download.list.PlayerListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Reads a music playlist row's duration off the main thread and shows it where the playing animation is not. */
class MusicInfoLoader(private val adapter: PlayerListAdapter, private val file: File, private val holder: PlaylistItemViewHolder) {
    suspend fun run() {
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
        // A failed read, a missing key or non-numeric text all give null, and the row's text is
        // then left unchanged.
        if (duration != null) {
            withContext(Dispatchers.Main) {
                (holder.binding as MusicPlaylistItemBinding).idleIndicator.text = AppUtils.formatDuration(duration)
            }
        }
    }
}
