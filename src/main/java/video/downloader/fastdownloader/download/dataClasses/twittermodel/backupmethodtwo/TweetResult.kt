/*
 * Wraps one Result; used both under tData and for quoted tweets.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class TweetResult(
    val result: Result
)
