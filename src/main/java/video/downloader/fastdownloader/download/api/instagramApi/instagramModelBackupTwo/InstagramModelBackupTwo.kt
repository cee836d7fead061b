/*
 * Forms the top-level response, holding the Data payload, Extensions and a status string, with
 * @Keep guarding it against shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class InstagramModelBackupTwo(
    val data: Data,
    val extensions: Extensions,
    val status: String
)
