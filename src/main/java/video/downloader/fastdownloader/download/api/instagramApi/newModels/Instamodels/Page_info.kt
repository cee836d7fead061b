/*
 * Records whether another page follows, and the cursor that ends this one.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Page_info(
    val has_next_page: Boolean,
    val end_cursor: String
)
