/*
 * Pairs one URL string with a string naming its type.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod

import androidx.annotation.Keep

@Keep
data class Url(
    val url: String,
    val url_type: String
){

}
