/*
 * Wraps a list of captionEdge entries, with no count or paging data.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_media_to_caption(
    val edges: List<captionEdge>
)
