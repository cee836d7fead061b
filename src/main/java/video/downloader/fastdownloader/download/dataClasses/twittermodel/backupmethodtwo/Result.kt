/*
 * Core tweet record; quoted_status_result nests another Result through TweetResult, so quoted
 * tweets chain recursively.
 */
package video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo

import androidx.annotation.Keep

@Keep
data class Result(
    val __typename: String,
    val rest_id: String,
    val note_tweet: Note_tweet,
    val legacy: Legacy,
    val quoted_status_result: TweetResult,
)
