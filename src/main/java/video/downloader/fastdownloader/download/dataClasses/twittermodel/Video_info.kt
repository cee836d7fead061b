/*
 * Pairs a duration string with the list of available media variants.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Video_info(
    val duration_millis: String?,
    val variants: List<Variants>
)
