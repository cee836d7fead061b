/*
 * The top-level reply body: the scraped Data plus a message string.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
data class GetAllVideoApi(
    val `data`: Data,
    val message: String
)
