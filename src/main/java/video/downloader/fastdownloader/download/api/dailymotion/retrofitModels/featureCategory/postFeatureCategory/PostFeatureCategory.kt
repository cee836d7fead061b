/*
 * Request body pairing a query string with an optional variables map, which defaults to null when
 * the caller passes none.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory

import androidx.annotation.Keep

@Keep
data class PostFeatureCategory(
    val query: String,
    val variables: Map<String, Any>? = null
)
