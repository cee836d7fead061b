/*
 * Wraps a status code string and a list of AwemeDetail records.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class TiktokVideo(
    val status_code: String,
    val aweme_list: List<AwemeDetail>
)
