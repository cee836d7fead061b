/*
 * Holds a post creator's names, avatar, profile link and about text as immutable values.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

@Keep
data class creator(
    val username: String,
    val fullName: String,
    val avatarUrl: String,
    val profileUrl: String,
    val about: String
)
