/*
 * Forms the top of the feature category response, reached through data, then conversations, edges,
 * node and story. Equality and hashing rest wholly on data.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class GetFeatureCategory(
    val data: Data
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetFeatureCategory) return false

        return data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "GetFeatureCategory(data=$data)"
    }

}
