/*
 * Connects Categories to its Node: one edge holds one node plus a type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
