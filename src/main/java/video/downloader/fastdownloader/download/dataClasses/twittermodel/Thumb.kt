/*
 * Holds a thumbnail's width, height and nullable resize mode.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Thumb(
    val w: Int,
    val h: Int,
    val resize: String?
)
