/*
 * Wraps an edge list typed as Any, so its elements carry no declared fields.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<Any>
)
