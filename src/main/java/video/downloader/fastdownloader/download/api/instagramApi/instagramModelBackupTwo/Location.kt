/*
 * Immutable record of a place's id, name, slug and public-page flag.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Location(
    val has_public_page: Boolean,
    val id: String,
    val name: String,
    val slug: String
)
