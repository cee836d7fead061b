/*
 * Immutable user record of id, names, picture URL and two flags; the data class compares by value,
 * and @Keep preserves field names.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class UserX(
    val followed_by_viewer: Boolean,
    val full_name: String,
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
