/*
 * Pairs a media type with a source link, and either one may be null.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Variants(
    val type: String?,
    val src: String?
)
