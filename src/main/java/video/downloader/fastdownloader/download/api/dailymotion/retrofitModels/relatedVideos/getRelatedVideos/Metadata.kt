/*
 * Holds a string id and an Algorithm; MetadataX has the same shape but uses AlgorithmX.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Metadata(
    val __typename: String,
    val algorithm: Algorithm,
    val id: String
)
