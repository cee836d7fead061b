/*
 * Holds the category id, page number and node count nested as the variables of
 * PostCategoryWiseVideos, and compares and hashes objects by all three fields.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class CategoryWiseVideosVariable(
    val categoryId: String,
    val page: Int,
    val nodes: Int
) {
    /**
     * Combines the fields in declaration order with multiplier 31 and wraps on Int overflow. For
     * page 2 and nodes 10 the result is categoryId.hashCode() * 961 + 72.
     */
    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = result * 31 + page.hashCode()
        result = result * 31 + nodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryWiseVideosVariable(categoryId=$categoryId, page=$page, nodes=$nodes)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryWiseVideosVariable) return false

        if (categoryId != other.categoryId) return false
        if (page != other.page) return false
        if (nodes != other.nodes) return false

        return true
    }


}
