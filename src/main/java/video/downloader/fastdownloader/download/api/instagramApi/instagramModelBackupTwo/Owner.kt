/*
 * Immutable id and username string pair, which @Keep shields from being renamed or stripped during
 * code shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Owner(
    val id: String,
    val username: String
)
