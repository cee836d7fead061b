/*
 * Holds one list of edges whose elements can be of any type, kept through shrinking by @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToHoistedComment(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeMediaToHoistedComment(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeMediaToHoistedComment) return false

        // Lists match element by element in order, so two empty lists are equal.
        return edges == other.edges
    }

    override fun hashCode(): Int {
        return edges.hashCode()
    }
}
