/*
 * Pairs an Algorithm value with a type name and id, held by Videos.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Metadata(
    val __typename: String,
    val algorithm: Algorithm,
    val id: String
)
