/*
 * Same three properties as Metadata, but typed with AlgorithmX; Components holds one.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class MetadataX(
    val __typename: String,
    val algorithm: AlgorithmX,
    val id: String
)
