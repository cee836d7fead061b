/*
 * Carries the Story under one Edge, tagged with its own type name. Comparison checks the name
 * first and then the whole Story.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class Node(
    val __typename: String,
    val story: Story
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node) return false

        if (__typename != other.__typename) return false
        return story == other.story
    }

    /**
     * Uses the same 31-based folding as Edge, so a change in any Story field changes this hash
     * too.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + story.hashCode()
        return result
    }

    override fun toString(): String {
        return "Node(__typename=$__typename, story=$story)"
    }


}
