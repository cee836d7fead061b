/*
 * Wraps the EdgeX list, where each edge points to one NodeX, plus a type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Categories(
    val __typename: String,
    val edges: List<EdgeX>
)
