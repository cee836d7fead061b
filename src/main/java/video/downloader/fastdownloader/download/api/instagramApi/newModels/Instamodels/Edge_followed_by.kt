/*
 * Holds one count field, kept as a String, so numeric use needs parsing.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_followed_by(
    val count: String
)
