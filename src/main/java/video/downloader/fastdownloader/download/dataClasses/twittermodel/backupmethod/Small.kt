/*
 * Height, width and resize are all Strings, so callers must parse them before arithmetic.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Small(
    val h: String,
    val resize: String,
    val w: String
)
