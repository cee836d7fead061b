/*
 * Groups a count, EdgeXX entries and a PageInfo value, shaped like EdgeMediaToParentComment but
 * with different element and page types; all overrides use the three fields.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeThreadedComments(
    val count: Int,
    val edges: List<EdgeXX>,
    val page_info: PageInfo
) {
    override fun hashCode(): Int {
        var result = count.hashCode()
        result = result * 31 + edges.hashCode()
        result = result * 31 + page_info.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeThreadedComments) return false

        // The cheap Int comparison comes first and can reject before the list is walked element by
        // element.
        if (count != other.count) return false
        if (edges != other.edges) return false
        if (page_info != other.page_info) return false

        return true
    }



    override fun toString(): String {
        return "EdgeThreadedComments(count=$count, edges=$edges, page_info=$page_info)"
    }

}
