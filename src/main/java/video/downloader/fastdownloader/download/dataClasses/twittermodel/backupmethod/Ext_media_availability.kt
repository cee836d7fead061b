/*
 * Holds a single status string; toString yields text such as Ext_media_availability(status=ok) for
 * a status of ok.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Ext_media_availability(
    val status: String
) {
    override fun toString(): String {
        var res = ""
        res += "Ext_media_availability" + "(" + "status="+ status +")"
        return res
    }
}
