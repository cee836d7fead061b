/*
 * Mutable data class holding one media post with owner data, a video list, display and media URLs,
 * string-typed stats and child items; most text fields, the boolean flag and the cursor have
 * defaults and may be omitted.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.appinsmodels

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class InstaVideoData(
    var status: String,
    var extractor: String = "",
    var sourceUrl: String = "",
    var userData: InstaUserData,
    var userVideosData: List<InstaUserVideosData>,
    var mediaDisplayUrl: String,
    var mediaUrl: String,
    var mediaDimensions: String = "",
    var mediaDescription: String = "",
    var mediaviews: String = "",
    var medialikes: String = "",
    var mediaTime: String = "",
    var isCarouselPost: String,
    var mediaChildData: List<InstaUserVideoChildData>,
    var isPostFullyScraped: Boolean = false,
    var endCursor: String = ""
)
