/*
 * Holds a response's integer code, message, processing time and nested Data payload, with no
 * logic.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodTwo

import androidx.annotation.Keep

@Keep
data class GetDataTiktokMethodTwo(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val processed_time: Double
)
