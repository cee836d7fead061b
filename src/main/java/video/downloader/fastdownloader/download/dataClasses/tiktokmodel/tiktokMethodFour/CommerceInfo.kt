/*
 * Groups three Boolean flags and one Int type code; @Keep tells code shrinking to keep the class
 * and its names.
 */
package video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour

import androidx.annotation.Keep

@Keep
data class CommerceInfo(
    val adv_promotable: Boolean,
    val auction_ad_invited: Boolean,
    val branded_content_type: Int,
    val with_comment_filter_words: Boolean
)
