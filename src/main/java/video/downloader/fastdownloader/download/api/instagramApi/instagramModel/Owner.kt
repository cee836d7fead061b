/*
 * Holds an owner's id, username, verification flag and profile picture URL.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class Owner(
    val id: String,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val username: String
)
