/*
 * Pairs a Node with its __typename string; unlike EdgeX, it carries no Metadata.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
)
