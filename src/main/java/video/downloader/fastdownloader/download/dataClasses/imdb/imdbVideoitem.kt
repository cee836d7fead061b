/*
 * Groups one video's list of playback URLs, its thumbnail and its primary Title.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class imdbVideoitem(
    val playbackURLs: List<PlaybackURLs>,
    val thumbnail:Thumbnail,
    val primaryTitle: Title,
)
