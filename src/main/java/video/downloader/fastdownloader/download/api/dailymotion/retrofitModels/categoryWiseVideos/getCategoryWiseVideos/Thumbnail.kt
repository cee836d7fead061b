/*
 * Carries the id and image URL of an item's thumbnail.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Thumbnail(
    val __typename: String,
    val id: String,
    val url: String
)
