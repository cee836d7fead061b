/*
 * Wraps a search's Videos results together with its id and type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Search(
    val __typename: String,
    val id: String,
    val videos: Videos
)
