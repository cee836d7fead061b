package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * One comment.
 */
@Keep
data class NodeX(
    val id: String,
    val text: String
)
