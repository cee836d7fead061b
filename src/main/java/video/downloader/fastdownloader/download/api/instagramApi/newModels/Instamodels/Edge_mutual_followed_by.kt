/*
 * Pairs a count String with a list of edges held as Strings.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_mutual_followed_by(
    val count: String,
    val edges: List<String>
)
