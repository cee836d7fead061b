/*
 * Holds a thumbnail's source plus configured width and height as strings.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

/**
 * Keeps the class and field names intact under code shrinking.
 */
@Keep
data class Thumbnail_resources(
    val src: String,
    val config_width: String,
    val config_height: String
)
