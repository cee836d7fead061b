/*
 * Bottom of the category model, carrying one category's id, name and slug plus a type name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val id: String,
    val name: String,
    val slug: String
)
