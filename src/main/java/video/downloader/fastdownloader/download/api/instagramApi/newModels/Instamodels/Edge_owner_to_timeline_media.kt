/*
 * Models one page of timeline media: a count, paging info, and edges that each wrap a node.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_owner_to_timeline_media(
    val count: String,
    val page_info: Page_info,
    val edges: List<Edges>
)
