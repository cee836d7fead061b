/*
 * Identifies an entry's owner by id, username and avatar URL.
 */
package video.downloader.fastdownloader.download.api.snap.modelInstagram

import androidx.annotation.Keep

@Keep
data class Owner(
    val avatar_url: String,
    val id: String,
    val username: String
)
