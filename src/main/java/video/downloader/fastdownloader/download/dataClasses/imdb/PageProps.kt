/*
 * Pairs a viconst string with the video's playback data and sits one level below Props.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class PageProps(
    val viconst: String,
    val videoPlaybackData: VideoPlaybackData
)
