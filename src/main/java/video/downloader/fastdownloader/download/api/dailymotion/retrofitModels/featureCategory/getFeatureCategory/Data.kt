/*
 * Wraps the single Conversations object for GetFeatureCategory, and takes its equality and hash
 * from that one field.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory

import androidx.annotation.Keep

@Keep
data class Data(
    val conversations: Conversations
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Data) return false

        if (conversations != other.conversations) return false

        return true
    }

    /**
     * Returns the child's hash unchanged, so Data and its Conversations hash alike.
     */
    override fun hashCode(): Int {
        return conversations.hashCode()
    }

    override fun toString(): String {
        return "Data(conversations=$conversations)"
    }


}
