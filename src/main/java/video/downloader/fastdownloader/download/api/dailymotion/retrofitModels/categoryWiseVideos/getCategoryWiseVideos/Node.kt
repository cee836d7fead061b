/*
 * Item reached from an Edge, carrying its id and the nested Story.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val id: String,
    val story: Story
)
