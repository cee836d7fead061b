/*
 * Carries a single list of untyped edges, and equality, hash and string form depend on that list
 * alone, so instances with equal lists act as the same key in sets and maps.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToSponsorUser(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeMediaToSponsorUser(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeMediaToSponsorUser) return false

        return edges == other.edges
    }

    override fun hashCode(): Int {
        return edges.hashCode()
    }
}
