/*
 * One page of conversations: the Edge list of Node items, PageInfo for paging, and totalCount.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Conversations(
    val edges: List<Edge>,
    val pageInfo: PageInfo,
    val totalCount: Int
)
