/*
 * Connection holding the Edge list, each entry leading to one Node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class SuggestedVideos(
    val __typename: String,
    val edges: List<Edge>
)
