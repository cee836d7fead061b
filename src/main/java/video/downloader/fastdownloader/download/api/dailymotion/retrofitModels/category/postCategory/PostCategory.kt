/*
 * Pairs a query string with an optional map of variables, which is null unless the caller supplies
 * it.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.postCategory

import androidx.annotation.Keep

@Keep
data class PostCategory(
    val query: String,
    val variables: Map<String, Any>? = null
)
