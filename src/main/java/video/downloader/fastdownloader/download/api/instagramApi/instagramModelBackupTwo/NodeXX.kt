/*
 * Pairs a UserX with an x and y position held as Double values.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo

import androidx.annotation.Keep

@Keep
data class NodeXX(
    val user: UserX,
    val x: Double,
    val y: Double
)
