/*
 * Holds height and width as strings, printed as Original_info(height=..., width=...); @Keep stops
 * code shrinking from removing or renaming the class.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Original_info constructor(
    val height: String,
    val width: String
){
    override fun toString(): String {
        var res = ""
        res += "Original_info" + "(" + "height="+ height +", width="+ width +")"
        return res
    }
}
