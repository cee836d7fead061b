/*
 * Mutable holder for a profile's head image URL, user name and description text.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels

import androidx.annotation.Keep

@Keep
data class InsProfileData(
    var headUrl: String = "",
    var userName: String = "",
    var describe: String = ""
)
