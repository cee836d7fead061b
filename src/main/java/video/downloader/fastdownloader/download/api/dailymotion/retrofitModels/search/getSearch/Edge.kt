/*
 * One search result entry, wrapping a Node together with its type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
