/*
 * Describes one playable stream: its MIME type, URL, display name and __typename string.
 */
package video.downloader.fastdownloader.download.dataClasses.imdb

import androidx.annotation.Keep

@Keep
data class PlaybackURLs(
    val mimeType: String,
    val url: String,
    val displayName: DisplayName,
    val __typename: String
)
