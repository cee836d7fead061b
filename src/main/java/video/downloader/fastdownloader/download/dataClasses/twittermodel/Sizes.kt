/*
 * Groups four size variants, thumb, large, medium and small, none nullable.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Sizes(
    val thumb: Thumb,
    val large: Large,
    val medium: Medium,
    val small: Small
)
