/*
 * Wraps one NodeXX value; each override delegates to it, so two wrappers are equal exactly when
 * their nodes are.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val node: NodeXX
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeXX) return false

        return node == other.node
    }

    override fun hashCode(): Int {
        // Equal nodes give equal hashes, as equals requires.
        return node.hashCode()
    }

    override fun toString(): String {
        return "EdgeXX(node=$node)"
    }
}
