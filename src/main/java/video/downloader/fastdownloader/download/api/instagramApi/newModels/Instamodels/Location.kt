/*
 * Describes a location by id, name and slug, plus whether it has a public page.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Location(
    val id: String,
    val has_public_page: Boolean,
    val name: String,
    val slug: String
)
