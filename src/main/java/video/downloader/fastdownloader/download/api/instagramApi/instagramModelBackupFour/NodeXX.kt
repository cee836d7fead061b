package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

/**
 * One comment.
 */
@Keep
data class NodeXX(
    val id: String,
    val text: String
)
