/*
 * Integer height and width pair; nothing checks their range.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: Int,
    val width: Int
)
