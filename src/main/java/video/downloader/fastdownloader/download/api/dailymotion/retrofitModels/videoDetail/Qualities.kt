/*
 * Links GetVideoDetails to its Auto entries; the auto list may be empty.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.videoDetail

import androidx.annotation.Keep

@Keep
data class Qualities(
    val auto: List<Auto>
)
