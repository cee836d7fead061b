/*
 * Like Algorithm, but also carries a name and uuid beside version.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class AlgorithmX(
    val __typename: String,
    val name: String,
    val uuid: String,
    val version: String
)
