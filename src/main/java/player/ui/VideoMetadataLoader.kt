/*
 * Opens a local video file with MediaMetadataRetriever and reads three metadata keys. The value of
 * key 9 is formatted as a duration. That duration and the other two values are posted to the card
 * on the main thread. A failure while parsing or posting dismisses the dialog, and the retriever
 * is then released.
 */
package player.ui

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.compare.AppUtils
import app.model.CardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class VideoMetadataLoader(private val activity: ProVideoPlayerActivity, private val videoFile: File, private val dialog: T4.j, private val binding: CardBinding) {

    suspend operator fun invoke() {
        val retrieverB = MediaMetadataRetriever().apply {
            // A failed setDataSource is swallowed, so the reads below still run on this retriever.
            try { setDataSource(activity, Uri.fromFile(videoFile)) }
            catch (e: Exception) {}
        }
        val time = retrieverB.extractMetadata(9)
        val title = retrieverB.extractMetadata(19)
        val subtitle = retrieverB.extractMetadata(18)
        try {
            val durationRef = Ref.ObjectRef<String>()
            // A missing value throws at !! and a non-numeric one throws at toLong; both end in the
            // catch.
            durationRef.element = AppUtils.formatDuration(time!!.toLong())
            withContext(Dispatchers.Main) { DurationTextUpdater(binding, durationRef, title, subtitle).invoke() }
        } catch (e: java.lang.Exception) { dialog.dismiss() }
        finally { retrieverB.release() }
    }

}
