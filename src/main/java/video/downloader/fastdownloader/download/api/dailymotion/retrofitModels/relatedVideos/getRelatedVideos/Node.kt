/*
 * Holds one node: type name, id, name, grouping type, its components and an untyped
 * relatedComponent.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val components: Components,
    val groupingType: String,
    val id: String,
    val name: String,
    val relatedComponent: Any
)
