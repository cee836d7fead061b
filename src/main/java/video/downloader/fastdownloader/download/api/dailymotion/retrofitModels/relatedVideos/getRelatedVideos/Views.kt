/*
 * Groups a type name and id with one nested Neon object.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Views(
    val __typename: String,
    val id: String,
    val neon: Neon
)
