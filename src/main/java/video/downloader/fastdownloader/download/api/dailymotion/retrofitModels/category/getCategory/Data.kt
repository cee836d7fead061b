/*
 * Wraps the Categories object, one level below GetCategory and above the edges.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory

import androidx.annotation.Keep

@Keep
data class Data(
    val categories: Categories
)
