/*
 * Describes one listed item with its ids, title, duration, aspect ratio, creation date, thumbnail,
 * creator and categories.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these properties.
 */
@Keep
data class Story(
    val __typename: String,
    val aspectRatio: Double,
    val categories: Categories,
    val createDate: String,
    val creator: Creator,
    val duration: Int,
    val id: String,
    val thumbnail: Thumbnail,
    val title: String,
    val xid: String
)
