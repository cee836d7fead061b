/*
 * Pairs a query string with its CategoryWiseVideosVariable as one body, so two bodies match only
 * when the query text and all three variables match.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos

import androidx.annotation.Keep

@Keep
data class PostCategoryWiseVideos(
    val query: String,
    val variables: CategoryWiseVideosVariable
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostCategoryWiseVideos) return false

        if (query != other.query) return false
        if (variables != other.variables) return false

        return true
    }

    /**
     * Reuses the variables' own hash, so this hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = query.hashCode()
        result = result * 31 + variables.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostCategoryWiseVideos(query=$query, variables=$variables)"
    }


}
