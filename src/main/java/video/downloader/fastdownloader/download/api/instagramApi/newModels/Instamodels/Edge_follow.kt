/*
 * Holds a single count value, stored as a String, not a number.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Edge_follow(
    val count: String
)
