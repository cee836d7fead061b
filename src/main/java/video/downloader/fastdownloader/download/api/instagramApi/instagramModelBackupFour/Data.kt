/*
 * Wraps one non-null ShortcodeMedia under the shortcode_media property.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class Data(
    val shortcode_media: ShortcodeMedia
)
