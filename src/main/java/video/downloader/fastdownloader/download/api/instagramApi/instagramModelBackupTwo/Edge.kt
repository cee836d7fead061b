/*
 * Wraps a single Node under the field name node.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
