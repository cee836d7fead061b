/*
 * Wraps exactly one ShortcodeMedia as its only property, which is non-nullable.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class Data(
    val shortcode_media: ShortcodeMedia
)
