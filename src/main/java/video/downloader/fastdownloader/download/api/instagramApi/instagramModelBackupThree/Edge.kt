/*
 * Wraps one Node; lists of Edge, such as EdgeMediaPreviewComment.edges, reach each Node through
 * this wrapper.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
