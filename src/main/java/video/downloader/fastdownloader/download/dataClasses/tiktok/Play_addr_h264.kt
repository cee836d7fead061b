/*
 * Repeats Play_addr's fields under its own type; the changed order shifts constructor and
 * destructuring positions.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class Play_addr_h264(
    val url_url_key: String,
    val data_size: String,
    val file_hash: String,
    val file_cs: String,
    val uri: String,
    val url_list: List<String>,
    val width: String,
    val height: String
)
