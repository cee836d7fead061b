/*
 * Holds a caption list as edges, each wrapping one NodeX value.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeMediaToCaption(
    val edges: List<EdgeX>
)
