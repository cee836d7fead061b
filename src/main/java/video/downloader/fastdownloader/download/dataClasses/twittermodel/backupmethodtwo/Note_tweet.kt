/*
 * Pairs a note tweet's expandable flag with its Note_tweet_results wrapper.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Note_tweet(
    val is_expandable: Boolean,
    val note_tweet_results: Note_tweet_results
)
