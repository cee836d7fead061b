/*
 * Groups a post's text, ids and counts with its Entities and Extended_entities media lists;
 * favorite_count is a String.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Legacy(
    val entities: Entities,
    val extended_entities: Extended_entities,
    val favorite_count: String,
    val full_text: String,
    val is_quote_status: Boolean,
    val id_str: String
)
