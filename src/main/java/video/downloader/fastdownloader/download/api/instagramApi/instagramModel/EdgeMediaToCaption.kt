/*
 * Wraps an untyped list of edges; @Keep prevents code shrinking from dropping it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeMediaToCaption(
    val edges: List<Any>
)
