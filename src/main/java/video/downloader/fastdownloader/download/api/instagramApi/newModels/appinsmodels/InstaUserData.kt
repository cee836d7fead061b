/*
 * Gathers a user's profile fields into one mutable data class; every property has a default, so it
 * can be built without arguments and filled in later.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.appinsmodels

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its properties.
 */
@Keep
data class InstaUserData(
    var userID: String = "",
    var fullName: String = "",
    var userName: String = "",
    var isBusinessAccount: Boolean = false,
    var isProfessionalAccount: Boolean = false,
    var isUserVerified: Boolean = false,
    var userProfilePic: String = "",
    var userProfilePicHD: String = "",
    var userFollowedBy: String = "",
    var userFollow: String = "",
    var externalUrl: String = "",
    var fbid: String ="",
)
