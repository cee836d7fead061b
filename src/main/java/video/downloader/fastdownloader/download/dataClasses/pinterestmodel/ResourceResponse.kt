/*
 * Envelope keeping status, code, message, endpoint_name and http_status as strings around the
 * PinterestData payload.
 */
package video.downloader.fastdownloader.download.dataClasses.pinterestmodel

import androidx.annotation.Keep

@Keep
data class ResourceResponse(
    val status: String,
    val code: String,
    val data: PinterestData,
    val message: String,
    val endpoint_name: String,
    val http_status: String
)
