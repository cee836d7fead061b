/*
 * One entry in the Conversations edges, pairing a type name with its Node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
