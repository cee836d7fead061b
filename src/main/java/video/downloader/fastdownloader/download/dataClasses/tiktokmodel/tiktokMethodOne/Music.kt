/*
 * Wraps a single Play_url; @Keep stops the shrinker from removing or renaming it.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne

import androidx.annotation.Keep

@Keep
data class Music(
    val play_url: Play_url
)
