/*
 * Groups four size variants, each its own type, as required non-null properties.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Sizes(
    val large: Large,
    val medium: Medium,
    val small: Small,
    val thumb: Thumb
)
