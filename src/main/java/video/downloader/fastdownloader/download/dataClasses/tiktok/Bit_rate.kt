/*
 * Describes one bit-rate variant with its quality labels and Play_addr; Keep preserves the
 * property names through code shrinking.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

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
