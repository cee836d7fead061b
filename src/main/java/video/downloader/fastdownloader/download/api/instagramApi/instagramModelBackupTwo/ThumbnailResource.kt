/*
 * Holds a src string with integer config_width and config_height; @Keep keeps the class and field
 * names intact.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class ThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
