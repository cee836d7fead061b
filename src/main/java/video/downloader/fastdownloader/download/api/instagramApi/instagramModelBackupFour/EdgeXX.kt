/*
 * Wraps one NodeXX value, and @Keep preserves it through code shrinking.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour

import androidx.annotation.Keep

@Keep
data class EdgeXX(
    val node: NodeXX
)
