/*
 * Holds one is_final flag; equality, hash and text depend on it alone.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree

import androidx.annotation.Keep

@Keep
data class Extensions(
    val is_final: Boolean
) {
    override fun toString(): String {
        return "Extensions(is_final=$is_final)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Extensions) return false

        return is_final == other.is_final
    }

    override fun hashCode(): Int {
        // A Boolean hash on the JVM is 1231 for true and 1237 for false.
        return is_final.hashCode()
    }
}
