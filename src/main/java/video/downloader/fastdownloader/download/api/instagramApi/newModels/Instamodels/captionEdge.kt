/*
 * Wraps one caption node in a mutable, non-nullable edge property.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class captionEdge(
    var node: captionEdgeNode
)
