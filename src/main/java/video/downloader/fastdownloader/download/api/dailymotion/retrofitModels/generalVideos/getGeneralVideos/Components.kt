/*
 * Wraps a list of EdgeX items, tagged with their GraphQL type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Components(
    val __typename: String,
    val edges: List<EdgeX>
)
