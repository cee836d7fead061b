/*
 * Holds a video's aspect ratio, its duration as a String, and its Variants list.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Video_info(
    val aspect_ratio: List<String>,
    val duration_millis: String,
    val variants: List<Variants>
)
