/*
 * Holds three string fields, h, resize and w, and a hand-built toString prints them in declaration
 * order under the Large label.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Large(
    val h: String,
    val resize: String,
    val w: String
){
    override fun toString(): String {
        var res = ""
        res += "Large" + "(" + "h="+ h +", resize="+ resize +", w="+ w +")"
        return res
    }
}
