/*
 * Holds one list of untyped edges under @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeWebMediaToRelatedMedia(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeWebMediaToRelatedMedia(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeWebMediaToRelatedMedia) return false

        // Two separately built instances are equal when their lists hold equal items in the same
        // order.
        return edges == other.edges
    }

    override fun hashCode(): Int {
        return edges.hashCode()
    }
}
