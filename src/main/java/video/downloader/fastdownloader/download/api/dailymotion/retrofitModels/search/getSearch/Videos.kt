/*
 * Bundles the list of Edge results with their Metadata and the PageInfo that tells whether more
 * pages follow.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Videos(
    val __typename: String,
    val edges: List<Edge>,
    val metadata: Metadata,
    val pageInfo: PageInfo
)
