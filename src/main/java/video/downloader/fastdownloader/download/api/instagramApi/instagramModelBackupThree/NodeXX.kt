package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * One comment.
 */
@Keep
data class NodeXX(
    val id: String,
    val text: String
)
