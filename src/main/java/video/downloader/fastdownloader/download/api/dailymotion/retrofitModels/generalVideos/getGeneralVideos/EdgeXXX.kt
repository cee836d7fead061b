/*
 * Pairs a type name string with a single NodeXXX node; every property is non-null.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class EdgeXXX(
    val __typename: String,
    val node: NodeXXX
)
