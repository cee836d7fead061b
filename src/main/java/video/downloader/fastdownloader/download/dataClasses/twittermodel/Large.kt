/*
 * Holds integer width and height plus an optional resize string.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Large(
    val w: Int,
    val h: Int,
    val resize: String?
)
