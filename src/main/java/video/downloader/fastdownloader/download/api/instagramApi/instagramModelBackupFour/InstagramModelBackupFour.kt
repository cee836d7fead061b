package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

/**
 * Top-level payload of a shortcode query.
 */
@Keep
data class InstagramModelBackupFour(
    val data: Data,
    val status: String
)
