/*
 * Carries the single is_final flag of the response's extensions block.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class Extensions(
    val is_final: Boolean
)
