/*
 * Wraps a single Node; the timeline and child edge lists are made of these.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edges(
    val node: Node
)
