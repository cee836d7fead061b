/*
 * Holds one trend entry decoded from JSON. @SerializedName maps capitalised keys onto lower-case
 * properties, while other properties must match their keys exactly.
 */
package video.downloader.fastdownloader.download.api.trends.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetTrendsItem(
    val CountryCode: String,
    val Duration: Int,
    val Sort: String,
    @SerializedName("Started") val started: String,
    val Status: String,
    @SerializedName("Title") val title: String,
    val Trend_Breakdown: List<String>,
    @SerializedName("Volume") val volume: String
)
