/*
 * One entry in the Categories edges, wrapping a single NodeX with its type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val __typename: String,
    val node: NodeX
)
