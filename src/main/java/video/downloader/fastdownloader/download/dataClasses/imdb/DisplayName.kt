/*
 * Wraps a single display-name string, used as the label field of each PlaybackURLs entry.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class DisplayName(
    val value: String,
)
