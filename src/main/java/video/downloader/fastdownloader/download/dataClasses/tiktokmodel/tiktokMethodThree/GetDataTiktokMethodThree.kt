/*
 * Top-level container: a status code and the list of Aweme items.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree

import androidx.annotation.Keep

@Keep
data class GetDataTiktokMethodThree(
    val aweme_list: List<Aweme>,
    val status_code: Int
)
