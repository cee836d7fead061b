/*
 * Top-level wrapper that pairs a status_code string with a list of AwemeDetail entries.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktok

import androidx.annotation.Keep

@Keep
data class TiktokVideo(
    val status_code: String,
    val aweme_list: List<AwemeDetail>
)
