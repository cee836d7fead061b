/*
 * Holds the Search object found under the response's top-level data field.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

@Keep
data class Data(
    val search: Search
)
