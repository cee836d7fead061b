/*
 * Describes a play address with its data size, hash fields, uri, url_list, dimensions and
 * url_url_key.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Play_addr(
    val data_size: String,

    val file_hash: String,
    val file_cs: String,
    val uri: String,
    val url_list: List<String>,
    val width: String,
    val height: String,
    val url_url_key: String

)
