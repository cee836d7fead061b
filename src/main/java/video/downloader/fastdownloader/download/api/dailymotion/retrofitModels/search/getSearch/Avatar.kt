/*
 * Creator's avatar image in search results: type name, id and image URL.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Avatar(
    val __typename: String,
    val id: String,
    val url: String
)
