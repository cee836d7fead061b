/*
 * Pairs a query string with a SuggestedSearchVariable, which carries a second query string.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.postSuggestedSearch

import androidx.annotation.Keep

@Keep
data class PostSuggestedSearch(
    val query: String,
    val variables: SuggestedSearchVariable
)
