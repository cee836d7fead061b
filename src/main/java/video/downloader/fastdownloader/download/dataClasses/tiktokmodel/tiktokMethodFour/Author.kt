/*
 * Carries one author's avatar, id, nickname and unique_id, all as plain non-null strings.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour

import androidx.annotation.Keep

@Keep
data class Author(
    val avatar: String,
    val id: String,
    val nickname: String,
    val unique_id: String
)
