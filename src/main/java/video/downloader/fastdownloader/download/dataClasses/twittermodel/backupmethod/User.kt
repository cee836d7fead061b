/*
 * Immutable record of an account's ids, display names, profile image link and shape, and
 * verification state.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

/**
 * Each field is non-null, and verified, is_blue_verified and verified_type are stored separately
 * with nothing here linking them.
 */
@Keep
data class User(
    val id_str: String,
    val name: String,
    val profile_image_url_https: String,
    val screen_name: String,
    val verified: Boolean,
    val verified_type: String,
    val is_blue_verified: Boolean,
    val profile_image_shape: String
)
