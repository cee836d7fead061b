/*
 * Holds one video's link, width, height, duration and thumbnail, with every value kept as a
 * String, numbers included.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class videoData(
    val url: String,
    val width: String,
    val height: String,
    val duration: String,
    val thumbnail : String
)
