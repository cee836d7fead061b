/*
 * Holds one service's name and URL, with an id and a __typename tag.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class NodeXXX(
    val __typename: String,
    val id: String,
    val serviceName: String,
    val url: String
)
