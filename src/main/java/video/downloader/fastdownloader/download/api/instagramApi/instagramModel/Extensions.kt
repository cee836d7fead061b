/*
 * Carries a single Boolean flag, is_final, with no other fields.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class Extensions(
    val is_final: Boolean
)
