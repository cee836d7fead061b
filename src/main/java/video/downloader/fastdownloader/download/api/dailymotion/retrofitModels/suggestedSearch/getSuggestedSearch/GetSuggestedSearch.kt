/*
 * Top-level response model; reading goes data, search, suggestedVideos, edges.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class GetSuggestedSearch(
    val data: Data
)
