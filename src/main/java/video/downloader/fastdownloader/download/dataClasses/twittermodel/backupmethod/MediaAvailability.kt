/*
 * A lone status string, the same shape as Ext_media_availability, but toString labels its output
 * MediaAvailability(status=...).
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class MediaAvailability(
    val status: String
){
    override fun toString(): String {
        var res = ""
        res += "MediaAvailability" + "(" + "status="+ status +")"
        return res
    }
}
