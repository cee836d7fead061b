/*
 * Links a NodeX to its Metadata, and is the element type of the edges list in Components.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val __typename: String,
    val metadata: Metadata,
    val node: NodeX
)
