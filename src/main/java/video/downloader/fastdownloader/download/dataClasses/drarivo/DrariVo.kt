/*
 * Holds a response wrapper: a success value kept as a string, plus a list of item entries.
 */
package video.downloader.fastdownloader.download.dataClasses.drarivo

import androidx.annotation.Keep

@Keep
data class DrariVo(
    var success:String,
    var data:List<DrariVoData>
)
