/*
 * Immutable height and width pair; @Keep keeps code shrinking from renaming it.
 */
package video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThreeChildren

import androidx.annotation.Keep

@Keep
data class Dimensions(
    val height: Int,
    val width: Int
)
