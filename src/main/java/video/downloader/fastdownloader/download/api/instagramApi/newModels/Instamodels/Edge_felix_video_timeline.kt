/*
 * Groups a count String, paging details from Page_info and a list of Edges entries.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_felix_video_timeline(
    val count: String,
    val page_info: Page_info,
    val edges: List<Edges>
)
