/*
 * Holds one item's type name, id, name, title, description and Components; groupingType is typed
 * Any, so callers must check its runtime type before using it.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val components: Components,
    val description: String,
    val groupingType: Any,
    val id: String,
    val name: String,
    val title: String
)
