/*
 * Wraps an edge list whose elements stay typed as Any, with no declared structure.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaToHoistedComment(
    val edges: List<Any>
)
