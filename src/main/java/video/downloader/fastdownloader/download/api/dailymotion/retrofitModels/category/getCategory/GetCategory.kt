/*
 * Root of the category model, nested as GetCategory, then Data, Categories, Edge and Node; @Keep
 * stops code shrinking from removing these classes.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory

import androidx.annotation.Keep

@Keep
data class GetCategory(
    val data: Data
)
