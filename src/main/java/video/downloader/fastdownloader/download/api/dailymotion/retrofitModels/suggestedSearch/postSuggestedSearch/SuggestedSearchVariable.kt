/*
 * Wraps one query string that PostSuggestedSearch nests as its variables.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.postSuggestedSearch

import androidx.annotation.Keep

@Keep
data class SuggestedSearchVariable(
    val query: String

)
