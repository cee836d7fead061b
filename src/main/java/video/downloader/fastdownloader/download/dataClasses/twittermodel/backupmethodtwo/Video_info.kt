/*
 * Video duration in milliseconds, held as a string, plus its list of Variants.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Video_info(
    val duration_millis: String,
    val variants: List<Variants>
)
