/*
 * Names an algorithm version string, tagged with its __typename.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Algorithm(
    val __typename: String,
    val version: String
)
