/*
 * Holds a single list of edges whose element type is left as Any.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class EdgeWebMediaToRelatedMedia(
    val edges: List<Any>
)
