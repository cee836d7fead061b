/*
 * Groups one media entry's URLs, type and indices with nested objects for availability, stats,
 * original size, sizes and video info into a single value. Its toString builds one flat string
 * that embeds each nested object's own text.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class MediaDetails(
    val display_url: String,
    val expanded_url: String,
    val ext_media_availability: Ext_media_availability,
    val ext_media_stats: Ext_media_stats,
    val indices: List<String>,
    val media_url_https: String,
    val original_info: Original_info,
    val sizes: Sizes,
    val type: String,
    val url: String,
    val video_info: Video_info
){
    override fun toString(): String {
        var res = ""
        // Nested values print through their own toString, and indices prints in List form, for
        // example [0, 23].
        res += "MediaDetails" + "(" + "display_url="+ display_url +", expanded_url="+ expanded_url +", ext_media_availability="+ ext_media_availability +", ext_media_stats="+ ext_media_stats +", indices="+ indices +", media_url_https="+ media_url_https +", original_info="+ original_info +", sizes="+ sizes +", type="+ type +", url="+ url +", video_info="+ video_info +")"
        return res
    }
}
