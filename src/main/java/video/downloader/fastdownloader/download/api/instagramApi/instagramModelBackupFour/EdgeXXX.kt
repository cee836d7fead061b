/*
 * Wraps one NodeXXX, with @Keep preserving its name under code shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeXXX(
    val node: NodeXXX
)
