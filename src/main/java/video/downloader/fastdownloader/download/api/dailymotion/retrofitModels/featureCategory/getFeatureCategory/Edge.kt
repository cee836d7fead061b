/*
 * Holds one entry in Conversations.edges, pairing a type name with its Node. Equality and hashing
 * cover both fields and reach down through Node into Story.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class Edge(
    val __typename: String,
    val node: Node
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Edge) return false

        if (__typename != other.__typename) return false
        // Runs only after the type names match, because Node equality walks into Story.
        return node == other.node
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + node.hashCode()
        return result
    }

    override fun toString(): String {
        return "Edge(__typename=$__typename, node=$node)"
    }


}
