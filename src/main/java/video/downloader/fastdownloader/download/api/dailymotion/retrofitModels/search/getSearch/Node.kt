/*
 * Holds one video's title, duration in an Int, creation time, creator, thumbnail, and its id and
 * xid identifiers.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch

import androidx.annotation.Keep

/**
 * aspectRatio is typed Any, so any value shape is accepted for it.
 */
@Keep
data class Node(
    val __typename: String,
    val aspectRatio: Any,
    val createdAt: String,
    val creator: Creator,
    val duration: Int,
    val id: String,
    val thumbnail: Thumbnail,
    val title: String,
    val xid: String
)
