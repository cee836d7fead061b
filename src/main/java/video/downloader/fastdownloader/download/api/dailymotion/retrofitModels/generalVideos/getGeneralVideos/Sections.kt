/*
 * Wraps a list of Edge records alongside a __typename tag.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Sections(
    val __typename: String,
    val edges: List<Edge>
)
