/*
 * Holds one avatar record of a Creator, with its type name, id and image url.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Avatar(
    val __typename: String,
    val id: String,
    val url: String
)
