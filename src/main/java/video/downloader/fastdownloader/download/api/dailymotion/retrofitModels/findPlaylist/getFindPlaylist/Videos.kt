package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist

import androidx.annotation.Keep

/**
 * Holds the edges list; each Edge in it carries one video Node.
 */
@Keep
data class Videos(
    val edges: List<Edge>
)
