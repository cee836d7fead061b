/*
 * Wraps only a list of edges, each held as a String.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_media_to_tagged_user(
    val edges: List<String>
)
