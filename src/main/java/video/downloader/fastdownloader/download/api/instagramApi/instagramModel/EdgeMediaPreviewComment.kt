/*
 * Comment preview with a total count plus a list of Edge entries, each wrapping one Node.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaPreviewComment(
    val count: Int,
    val edges: List<Edge>
)
