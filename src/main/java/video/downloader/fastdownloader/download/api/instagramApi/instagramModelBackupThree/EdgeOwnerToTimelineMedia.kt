/*
 * Holds only a count, and equality, hashing and text all follow that single Int.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeOwnerToTimelineMedia(
    val count: Int
) {
    override fun toString(): String {
        return "EdgeOwnerToTimelineMedia(count=$count)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeOwnerToTimelineMedia) return false

        return count == other.count
    }

    override fun hashCode(): Int {
        // An Int's hash is its own value, so a count of 12 hashes to 12.
        return count.hashCode()
    }
}
