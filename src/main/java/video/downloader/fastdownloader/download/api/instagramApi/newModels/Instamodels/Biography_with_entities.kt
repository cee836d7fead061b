/*
 * Pairs raw biography text with a list of Entities values.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class Biography_with_entities(
    val raw_text: String,
    val entities: List<Entities>
)
