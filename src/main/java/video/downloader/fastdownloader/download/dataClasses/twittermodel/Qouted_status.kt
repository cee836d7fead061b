/*
 * Holds a status's creation time, ids and full text, all nullable, plus required entities and
 * extended entities objects.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel

import androidx.annotation.Keep

@Keep
data class Qouted_status(
    val created_at: String?,
    val id: String?,
    val id_str: String?,
    val full_text: String?,
    val entities: Entities,
    val extended_entities: Extended_entities
)
