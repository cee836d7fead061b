/*
 * Immutable record of one biography link with its title, URLs and link type.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Bio_links(
    val title: String,
    val lynx_url: String,
    val url: String,
    val link_type: String
)
