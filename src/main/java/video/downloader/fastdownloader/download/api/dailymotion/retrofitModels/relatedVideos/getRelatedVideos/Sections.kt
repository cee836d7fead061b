/*
 * Pairs a type name with the list of Edge entries.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Sections(
    val __typename: String,
    val edges: List<Edge>
)
