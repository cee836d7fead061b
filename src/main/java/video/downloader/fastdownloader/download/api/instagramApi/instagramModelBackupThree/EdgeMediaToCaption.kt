/*
 * Wraps one untyped list of edges; @Keep stops code shrinking from removing or renaming the class
 * and its members, and every override below looks only at edges.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToCaption(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeMediaToCaption(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeMediaToCaption) return false

        return edges == other.edges
    }

    override fun hashCode(): Int {
        return edges.hashCode()
    }
}
