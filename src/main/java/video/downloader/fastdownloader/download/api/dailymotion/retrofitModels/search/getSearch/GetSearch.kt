/*
 * Top of the search response model: GetSearch holds Data, which holds the Search result.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class GetSearch(
    val data: Data
)
