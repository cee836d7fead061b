/*
 * Holds a thumbnail image URL with its id and type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Thumbnail(
    val __typename: String,
    val id: String,
    val url: String
)
