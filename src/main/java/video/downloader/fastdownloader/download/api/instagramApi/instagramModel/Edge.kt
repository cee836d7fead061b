/*
 * Wraps a single Node. EdgeMediaPreviewComment holds a list of these in its edges field.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class Edge(
    val node: Node
)
