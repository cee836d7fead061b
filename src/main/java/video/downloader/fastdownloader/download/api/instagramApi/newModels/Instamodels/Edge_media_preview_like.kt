/*
 * Holds a single count value as a String, with no edge list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_media_preview_like(
    val count: String
)
