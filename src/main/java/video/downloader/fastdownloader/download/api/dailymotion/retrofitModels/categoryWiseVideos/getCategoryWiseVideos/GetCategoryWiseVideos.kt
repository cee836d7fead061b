/*
 * Top-level response object; its data leads to Data and then to Conversations.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class GetCategoryWiseVideos(val data: Data)
