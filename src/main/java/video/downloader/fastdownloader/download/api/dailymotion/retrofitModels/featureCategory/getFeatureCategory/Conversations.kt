/*
 * Holds the edges list under conversations in the feature category response, along with a type
 * name. Data wraps this object, and each Edge leads down to a Story.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class Conversations(
    val __typename: String,
    val edges: List<Edge>
) {
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + edges.hashCode()
        return result
    }

    override fun toString(): String {
        return "Conversations(__typename=$__typename, edges=$edges)"
    }

    /**
     * Compares edges as lists, so equality needs the same Edge values in the same order. An empty
     * list equals only another empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Conversations) return false

        if (__typename != other.__typename) return false
        if (edges != other.edges) return false

        return true
    }


}
