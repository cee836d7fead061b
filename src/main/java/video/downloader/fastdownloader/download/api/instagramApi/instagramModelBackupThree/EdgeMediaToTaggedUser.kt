/*
 * Holds an untyped list of edges under @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToTaggedUser(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeMediaToTaggedUser(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeMediaToTaggedUser) return false

        return edges == other.edges
    }

    override fun hashCode(): Int {
        // Uses the list's own hash, so equal lists give equal hashes, matching equals; an empty
        // list hashes to 1.
        return edges.hashCode()
    }
}
