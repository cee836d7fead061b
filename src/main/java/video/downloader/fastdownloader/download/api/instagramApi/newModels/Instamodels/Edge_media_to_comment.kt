/*
 * Carries only a count String, so any arithmetic needs conversion first.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_media_to_comment(
    val count: String
)
