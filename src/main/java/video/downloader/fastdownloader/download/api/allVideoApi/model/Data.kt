/*
 * Wraps the VideoInfo object that sits under the reply's data field.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
data class Data(
    val video_info: VideoInfo
)
