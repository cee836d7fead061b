/*
 * Keeps a list of edges whose elements are typed only as Any, so callers must cast each entry; all
 * three overrides depend only on that list.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeRelatedProfiles(
    val edges: List<Any>
) {
    override fun toString(): String {
        return "EdgeRelatedProfiles(edges=$edges)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeRelatedProfiles) return false

        return edges == other.edges
    }

    override fun hashCode(): Int {
        return edges.hashCode()
    }
}
