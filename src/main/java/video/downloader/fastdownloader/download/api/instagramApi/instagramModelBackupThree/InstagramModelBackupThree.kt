package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

/**
 * Top-level payload of a shortcode query.
 */
@Keep
data class InstagramModelBackupThree(
    val data: Data,
    val status: String,
    val extensions: Extensions
)
