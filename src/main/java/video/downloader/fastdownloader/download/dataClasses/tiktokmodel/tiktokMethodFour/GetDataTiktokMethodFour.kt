/*
 * Pairs one Data item with code, msg and processed_time values.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour

import androidx.annotation.Keep

@Keep
data class GetDataTiktokMethodFour(
    val code: Int,
    val data: Data,
    val msg: String,
    val processed_time: Double,
)
