/*
 * Sits under GetCategoryWiseVideos and holds the Conversations page of results.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class Data(
    val conversations: Conversations
)
