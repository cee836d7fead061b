/*
 * Wraps one view_count kept as a string, not a number; toString prints it as
 * Ext_media_stats(view_count=...).
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Ext_media_stats(
    val view_count: String
){
    override fun toString(): String {
        var res = ""
        res += "Ext_media_stats" + "(" + "view_count="+ view_count +")"
        return res
    }
}
