/*
 * Pairs a type name string with a single NodeXX node, the element type of Hashtags.edges.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val __typename: String,
    val node: NodeXX
)
