/*
 * One media source: its src address with type and label strings.
 */
package video.downloader.fastdownloader.download.dataClasses.aparat

import androidx.annotation.Keep

@Keep
data class MultiSRC(
    val src: String,
    val type: String,
    val label: String
)
