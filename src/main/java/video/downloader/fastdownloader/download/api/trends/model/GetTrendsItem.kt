package video.downloader.fastdownloader.download.api.trends.model

import androidx.annotation.Keep

@Keep
data class GetTrendsItem(
    val CountryCode: String,
    val Duration: Int,
    val Sort: String,
    val Started: String,
    val Status: String,
    val Title: String,
    val Trend_Breakdown: List<String>,
    val Volume: String
)
