/*
 * One entry in SuggestedVideos.edges, wrapping a single Node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
