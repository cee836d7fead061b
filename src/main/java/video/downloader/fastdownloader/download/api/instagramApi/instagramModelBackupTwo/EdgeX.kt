/*
 * Wraps exactly one NodeX, which is non-null and has no default value.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
