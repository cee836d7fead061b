/*
 * Pairs a type name string with a single NodeX node; every property is non-null.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val __typename: String,
    val node: NodeX
)
