/*
 * Innermost level of the response tree, giving each suggestion's id and name.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val id: String,
    val name: String
)
