/*
 * Immutable holder for a coauthor's id, username, picture URL and verified flag.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class CoauthorProducer(
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
