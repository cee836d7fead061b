/*
 * Carries the same eight properties as Play_addr in a different order, and width, height and
 * data_size are strings, so callers must parse them.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Play_addr_bytevc1(
    val height: String,

    val url_url_key: String,
    val data_size: String,
    val file_hash: String,
    val file_cs: String,
    val uri: String,
    val url_list: List<String>,
    val width: String

)
