/*
 * Holds the same eight properties as Play_addr, all non-null, with sizes and dimensions typed as
 * String rather than numbers.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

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
