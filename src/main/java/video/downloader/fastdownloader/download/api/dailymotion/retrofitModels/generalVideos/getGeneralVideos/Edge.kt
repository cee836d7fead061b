/*
 * Connection edge that wraps a single Node, in the GraphQL edges-and-node shape.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
