/*
 * Wraps a single NodeX value, and equals, hashCode and toString all pass straight through to it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeX(
    val node: NodeX
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeX) return false

        // The result depends on how NodeX defines equality.
        return node == other.node
    }

    override fun hashCode(): Int {
        return node.hashCode()
    }

    override fun toString(): String {
        return "EdgeX(node=$node)"
    }
}
