/*
 * Request body pairing a query string with an optional variables map.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.postGeneralVideos

import androidx.annotation.Keep

@Keep
data class PostGeneralVideos(
    val query: String,
    val variables: Map<String, Any>? = null
)
