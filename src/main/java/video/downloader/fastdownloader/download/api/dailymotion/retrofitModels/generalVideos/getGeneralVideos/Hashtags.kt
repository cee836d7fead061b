/*
 * Holds a type name and an ordered list of EdgeXX entries, which may be empty.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Hashtags(
    val __typename: String,
    val edges: List<EdgeXX>
)
