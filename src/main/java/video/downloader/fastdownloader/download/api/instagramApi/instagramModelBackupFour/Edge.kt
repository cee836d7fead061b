/*
 * Wraps one Node and is the element type of EdgeMediaPreviewComment's edges list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
