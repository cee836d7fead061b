/*
 * Pairs a UserX with two Double values, x and y, kept intact by @Keep.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeXXXX(
    val user: UserX,
    val x: Double,
    val y: Double
)
