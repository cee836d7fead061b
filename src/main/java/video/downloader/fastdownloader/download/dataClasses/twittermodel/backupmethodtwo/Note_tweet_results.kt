/*
 * Wraps one Result for a note tweet, adding a single nesting level.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Note_tweet_results(
    val result: Result
)
