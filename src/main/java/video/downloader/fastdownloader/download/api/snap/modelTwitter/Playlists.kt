/*
 * One resolution variant: its label, a playlist URL and file strings.
 */
package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep

@Keep
data class Playlists(
    val files: List<String>,
    val playlist_url: String,
    val resolution: String
)
