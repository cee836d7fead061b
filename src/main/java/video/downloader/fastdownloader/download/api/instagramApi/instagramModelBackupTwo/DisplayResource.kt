/*
 * Pairs an image source string with its configured width and height in integers.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class DisplayResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
