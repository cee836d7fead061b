/*
 * Holds one page of a paged video listing, whose entries in list are videoList items.
 */
package video.downloader.fastdownloader.download.dataClasses.dailymotionModel

import androidx.annotation.Keep

@Keep
data class VideoData(
    var page: Int,
    var limit: Int,
    var explicit: Boolean,
    var total: Int,
    var has_more: Boolean,
    var list: List<videoList>
)
