/*
 * Models saved media: a count, paging info, and edges kept as plain strings.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_saved_media(
    val count: String,
    val page_info: Page_info,
    val edges: List<String>
)
