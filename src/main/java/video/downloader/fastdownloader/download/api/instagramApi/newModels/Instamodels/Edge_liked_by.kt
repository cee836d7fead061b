/*
 * Carries only a count, typed as String, with no edges or paging.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_liked_by(
    val count: String
)
