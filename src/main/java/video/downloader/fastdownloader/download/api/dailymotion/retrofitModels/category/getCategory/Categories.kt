/*
 * Holds a category result as a type name plus a list of edges, each wrapping one Node.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory

import androidx.annotation.Keep

@Keep
data class Categories(
    val __typename: String,
    val edges: List<Edge>
)
