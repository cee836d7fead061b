/*
 * Tells whether another page of results exists and which page number comes next.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class PageInfo(
    val __typename: String,
    val hasNextPage: Boolean,
    val nextPage: Int
)
