/*
 * Pairs a user, kept as a plain string, with a parsed Hashtag.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Entities(
    val user: String,
    val hashtag: Hashtag
)
