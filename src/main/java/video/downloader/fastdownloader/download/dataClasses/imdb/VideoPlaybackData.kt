/*
 * Top-level holder that wraps a single imdbVideoitem under the video property.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class VideoPlaybackData(
    val video: imdbVideoitem,
)
