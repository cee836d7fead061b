/*
 * Middle response layer wrapping the Search result inside GetSuggestedSearch.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class Data(
    val search: Search
)
