/*
 * Groups a count String, Page_info paging and edges, each held as a plain String.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_media_collections(
    val count: String,
    val page_info: Page_info,
    val edges: List<String>
)
