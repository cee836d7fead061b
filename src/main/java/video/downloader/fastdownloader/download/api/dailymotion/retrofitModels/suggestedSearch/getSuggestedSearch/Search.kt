/*
 * Search result carrying its own id plus the SuggestedVideos connection holding edges.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class Search(
    val __typename: String,
    val id: String,
    val suggestedVideos: SuggestedVideos
)
