/*
 * Holds one video's metadata and its per-resolution playlists, read from the response payload.
 */
package video.downloader.fastdownloader.download.api.snap.modelTwitter

import androidx.annotation.Keep

@Keep
data class Data(
    val author: String,
    val cover_url: String,
    val description: String,
    val playlists: List<Playlists>,
    val title: String,
    val view_count: Int
)
