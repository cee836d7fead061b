/*
 * Algorithm tag in a search result, holding a type name and an identifier string.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Algorithm(
    val __typename: String,
    val uuid: String
)
