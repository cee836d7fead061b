/*
 * Groups a count, EdgeX entries and a PageInfoX value; equals, hashCode and toString all use these
 * three fields.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeX>,
    val page_info: PageInfoX
) {
    override fun hashCode(): Int {
        // Mixes the fields with a multiplier of 31, and Int overflow wraps: count 2 with empty
        // edges (hash 1) gives (2*31+1)*31 = 1953, plus the page_info hash.
        var result = count.hashCode()
        result = result * 31 + edges.hashCode()
        result = result * 31 + page_info.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeMediaToParentComment) return false

        if (count != other.count) return false
        if (edges != other.edges) return false
        if (page_info != other.page_info) return false

        return true
    }

    override fun toString(): String {
        return "EdgeMediaToParentComment(count=$count, edges=$edges, page_info=$page_info)"
    }

}
