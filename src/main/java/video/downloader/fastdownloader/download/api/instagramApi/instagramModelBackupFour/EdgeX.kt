/*
 * Wraps exactly one NodeX as the node of an edge, declared non-null.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
)
