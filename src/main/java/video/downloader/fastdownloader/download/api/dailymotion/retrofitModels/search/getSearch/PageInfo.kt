/*
 * Reports whether another result page exists and gives that page's number in nextPage.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class PageInfo(
    val __typename: String,
    val hasNextPage: Boolean,
    val nextPage: Int
)
