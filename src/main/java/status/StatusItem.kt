package status

import android.net.Uri
import java.io.File

/** One status file listed by AppUtils.listFilesInDirectory / listDocumentFiles. */
data class StatusItem(val file: File, val name: String, val path: String, val uri: Uri?) {
    /** Status videos are mp4 files; voice statuses are opus (or other audio) files; the rest are images. */
    val isVideo: Boolean get() = name.endsWith(".mp4", true)
    val isAudio: Boolean get() = listOf(".opus", ".mp3", ".m4a", ".aac").any { name.endsWith(it, true) }
    val isImage: Boolean get() = !isVideo && !isAudio
    /** Audio has no picture: its grid cell is a plain colour with the audio icon. */
    val isPlaceholder: Boolean get() = isAudio
    /** The saved list's name for the same: a saved audio status shows the plain cell and the audio icon. */
    val isDownloaded: Boolean get() = isPlaceholder
    val fileName: String get() = name
    val source: Uri? get() = uri
    val sourceUri: Uri? get() = uri
    /** A video takes a while to copy, so saving one shows the waiting dialog. */
    val showDialog: Boolean get() = isVideo
}
