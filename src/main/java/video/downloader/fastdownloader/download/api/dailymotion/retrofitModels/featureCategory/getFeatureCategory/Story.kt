/*
 * Forms the leaf of the feature category response, holding a type name, id, name and slug. Two
 * stories are equal only when all four strings match, and the hash covers the same four fields.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class Story(
    val __typename: String,
    val id: String,
    val name: String,
    val slug: String
) {
    /**
     * Hashes the four strings in declaration order and wraps on Int overflow. Swapping the name
     * and slug values generally gives a different hash, since each earlier field is multiplied by
     * a higher power of 31.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "Story(__typename=$__typename, id=$id, name=$name, slug=$slug)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Story) return false

        if (__typename != other.__typename) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false

        return true
    }


}
