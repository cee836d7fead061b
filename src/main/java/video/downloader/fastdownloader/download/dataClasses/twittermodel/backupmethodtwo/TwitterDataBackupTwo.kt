/*
 * Top-level model: its data holds a tData, which holds the TweetResult.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class TwitterDataBackupTwo(
    val data: tData
)
