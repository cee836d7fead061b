/*
 * Holds one named entry, with its type name and id, from a response.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class NodeX(
    val __typename: String,
    val id: String,
    val name: String
)
