package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

/**
 * One caption.
 */
@Keep
data class NodeX(
    val text: String
)
