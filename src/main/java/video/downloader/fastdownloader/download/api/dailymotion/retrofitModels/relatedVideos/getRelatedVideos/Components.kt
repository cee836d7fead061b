/*
 * Groups a list of EdgeX entries with one MetadataX; @Keep stops code shrinkers from removing or
 * renaming these properties.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos

import androidx.annotation.Keep

@Keep
data class Components(
    val __typename: String,
    val edges: List<EdgeX>,
    val metadata: MetadataX
)
