/*
 * Holds a list of child edges, each wrapping one Node.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_sidecar_to_children(
    val edges: List<Edges>
)
