/*
 * Holds related-profile edges, kept as plain strings rather than parsed nodes.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_related_profiles(
    val edges: List<String>
)
