/*
 * Holds one video's dimensions, duration, ratio, cover and several playback and download address
 * records as an immutable value object.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

/**
 * Keep stops R8 or ProGuard from removing or renaming this class and its properties.
 */
@Keep
data class Video(
    val height: Int,
    val bit_rate: List<Bit_rate>,
    val duration: String,
    val width: String,
    val origin_cover: Origin_cover,
    val play_addr_h264: Play_addr_h264,
    val play_addr: Play_addr,
    val download_addr: Download_addr,
    val ratio: String,
    val play_addr_bytevc1: Play_addr_bytevc1,
    val misc_download_addrs: String
)
