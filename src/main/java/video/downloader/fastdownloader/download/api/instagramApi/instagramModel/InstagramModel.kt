/*
 * Bundles a Data payload, an Extensions object and a status string.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModel

import androidx.annotation.Keep

@Keep
data class InstagramModel(
    val data: Data,
    val extensions: Extensions,
    val status: String
)
