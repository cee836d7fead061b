/*
 * Variables object carrying one video_xid; @Keep preserves that field name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.postSingleVideo

import androidx.annotation.Keep

@Keep
data class SingleVideoVariable(
    val video_xid: String
)
