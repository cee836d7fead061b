/*
 * Holds only an owner's id and username, kept from shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class OwnerXX(
    val id: String,
    val username: String
)
