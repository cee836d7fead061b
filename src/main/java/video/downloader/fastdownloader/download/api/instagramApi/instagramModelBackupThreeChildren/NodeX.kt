/*
 * Pairs a User with x and y coordinates stored as Doubles.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class NodeX(
    val user: User,
    val x: Double,
    val y: Double
)
