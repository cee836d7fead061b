/*
 * One video variant: bitrate, content type and URL, all held as strings.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Variants(
    val bitrate: String,
    val content_type: String,
    val url: String
)
