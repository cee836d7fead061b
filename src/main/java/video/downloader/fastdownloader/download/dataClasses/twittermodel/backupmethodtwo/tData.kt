/*
 * Middle layer between TwitterDataBackupTwo and the TweetResult it holds.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class tData(
    val tweetResult: TweetResult
)
