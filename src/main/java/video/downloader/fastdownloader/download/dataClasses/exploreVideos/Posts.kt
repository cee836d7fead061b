/*
 * Describes one post with its vote and comment counts, images, creator and an ad flag.
 */
package video.downloader.fastdownloader.download.dataClasses.exploreVideos

import androidx.annotation.Keep

/**
 * Only isAd is mutable; it defaults to false when the constructor omits it.
 */
@Keep
data class Posts(
    val id: String,
    val url: String,
    val title: String,
    val description: String,
    val type: String,
    val nsfw: Int,
    val upVoteCount: Int,
    val downVoteCount: Int,
    val creationTs: Int,
    val images: Images,
    val commentsCount: Int,
    val creator: creator,
    var isAd:Boolean = false
)
