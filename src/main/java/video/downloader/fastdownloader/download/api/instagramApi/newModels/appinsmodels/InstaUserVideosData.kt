/*
 * Holds one Instagram media item as mutable fields, with counts and times kept as strings; every
 * field but mediaChildData defaults to empty or false, so that list must always be passed in.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.appinsmodels

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so they keep
 * their declared names at runtime.
 */
@Keep
data class InstaUserVideosData(

    var mediaId: String = "",
    var mediaShortCode: String = "",
    var mediaDisplayUrl: String = "",
    var mediaDimensions: String = "",
    var isVideo: Boolean = false,
    var accessibilityCaption: String = "",
    var caption: String = "",
    var views: String = "",
    var likes: String = "",
    var takenTime: String = "",
    var location: String = "",
    var mediaUrl: String = "",
    var isCarouselPost: Boolean = false,
    var mediaChildData: List<InstaUserVideoChildData>
    )
