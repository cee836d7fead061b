/*
 * Describes one match: an id, home and visiting team names and logos, a poster and a numeric
 * timestamp; Serializable lets instances pass through Java serialization.
 */
package video.downloader.fastdownloader.download.dataClasses.matches

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MatchDetail(
    val id: Long,
    val localTeamName: String,
    val localTeamLogo: String,
    val visitorTeamName: String,
    val visitorTeamLogo: String,
    val poster: String,
    val timeStamp: Long
): Serializable
