/*
 * A named collection whose videos field leads to the list of video edges.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

@Keep
data class Collection(
    val name: String,
    val videos: Videos
)
