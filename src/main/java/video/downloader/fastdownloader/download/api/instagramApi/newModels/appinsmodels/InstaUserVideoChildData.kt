/*
 * Holds one media item's fields as mutable values, each defaulting to empty text or false, so an
 * instance can be built without arguments.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.appinsmodels

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class InstaUserVideoChildData(
    var mediaId: String = "",
    var mediaShortCode: String = "",
    var mediaDisplayUrl: String = "",
    var mediaDimensions: String = "",
    var isVideo: Boolean = false,
    var accessibilityCaption: String = "",
    var caption: String = "",
    var views: String = "",
    var likes: String = "",
    var mediaUrl: String = "",
)
