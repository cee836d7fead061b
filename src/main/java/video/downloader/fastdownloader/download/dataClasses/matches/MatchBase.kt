/*
 * Pairs a numeric version with a list of MatchDetail entries describing individual matches.
 */
package video.downloader.fastdownloader.download.dataClasses.matches

import androidx.annotation.Keep

@Keep
data class MatchBase(
    val version: Long,
    val data: List<MatchDetail>
)
