/*
 * Has the same three String fields as Small, yet is a separate, unrelated type.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Thumb(
    val h: String,
    val resize: String,
    val w: String
)
