/*
 * Request body pairing a query string with its search variables.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch

import androidx.annotation.Keep

@Keep
data class PostSearch(
    val query : String,
    val variables : SearchVariable
)
