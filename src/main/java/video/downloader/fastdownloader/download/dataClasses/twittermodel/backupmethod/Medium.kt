/*
 * Has the same three string fields as Large, h, resize and w; toString differs only in its Medium
 * label.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Medium(
    val h: String,
    val resize: String,
    val w: String
){
    override fun toString(): String {
        var res = ""
        res += "Medium" + "(" + "h="+ h +", resize="+ resize +", w="+ w +")"
        return res
    }

}
