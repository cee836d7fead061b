/*
 * Models one tweet's ids, text and entities, plus an optional quoted tweet; only the quoted tweet
 * may be null among nested objects.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class TwitterVideoData(
    val created_at: String?,
    val id: String?,
    val id_str: String?,
    val full_text: String?,
    val entities: Entities,
    val extended_entities: Extended_entities,
    val is_quote_status: Boolean,
    val quoted_status: Qouted_status?
)
