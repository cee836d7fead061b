/*
 * Gson maps the JSON key shortcode_media, so the field name must match it exactly.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class Data(
    val shortcode_media: ShortcodeMedia
)
