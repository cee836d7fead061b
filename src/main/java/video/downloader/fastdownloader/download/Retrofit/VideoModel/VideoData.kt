/*
 * Holds one paged listing response: page, limit, total, has_more flag and entries.
 */
package video.downloader.fastdownloader.download.Retrofit.VideoModel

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
