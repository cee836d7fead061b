/*
 * One quality variant: its labels and bit rate, all held as Strings, plus the Play_addr it points
 * to.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Bit_rate(
    val gear_name: String,
    val quality_type: String,
    val bit_rate: String,
    val play_addr: Play_addr,
    val is_bytevc1: String,
    val dub_infos: String
)
