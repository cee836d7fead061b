/*
 * Request body pairing a query string with the variables object that query reads.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.postRelatedVideos

import androidx.annotation.Keep

@Keep
data class PostRelatedVideos(
    val query:String,
    val variables: RelatedVideosVariable
)
