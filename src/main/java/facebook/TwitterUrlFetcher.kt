/*
 * Fetches a tweet by id from the syndication endpoint, collects its mp4 variants into download
 * entries and reports them. When this route yields nothing, the work passes to
 * TwitterExtractor.fetchFromGraphql. If the response carries a quoted tweet, the quoted tweet's
 * text and video replace the outer tweet's. Every outcome sets TwitterExtractor.isFound and
 * cancels and clears searchTimer; the graphql fallback runs only while isStopped is false, but a
 * found video is reported regardless. Results go out on a new main-thread coroutine that is not
 * awaited, so invoke can return before the listener runs.
 */
package facebook

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.api.twitterApi.backup.RetrofitServiceForTwitterBackup
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class TwitterUrlFetcher(
    private val tweetId: String,
    private val apiService: Ref.ObjectRef<Any?>,
    private val context: Context,
    private val pageUrl: String
) {
    suspend operator fun invoke() {
        try {
            val backupUrl = SiteHosts.twitterSyndication + "tweet-result?id=$tweetId"
            // apiService.element must hold a RetrofitServiceForTwitterBackup; a null or other
            // value makes the cast throw, and the catch turns that into the graphql fallback.
            val req = (apiService.element as RetrofitServiceForTwitterBackup).getvideos(backupUrl)
            val twitterVideoData = req

            // This test is true both for a null response and for a response without a quoted
            // tweet; the next check separates the two.
            if (twitterVideoData?.quoted_tweet == null) {
                val tweet = twitterVideoData
                if (tweet == null) {
                    if (!TwitterExtractor.isStopped) {
                        TwitterExtractor.isFound = true
                        TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                        TwitterExtractor.fetchFromGraphql(context, pageUrl, tweetId)
                    }
                    return
                }

                // The tweet text becomes the file name shared through TwitterExtractor, or
                // "twitter_Video" when the text is absent.
                TwitterExtractor.fileName = tweet.text ?: "twitter_Video"
                Log.i("twitterapi", "twitter backup not a qouted status $")
                Log.i("twitterapi", "twitter backup not a qouted status $")

                val list = arrayListOf<VideoUrls>()
                var videoUrl = ""

                // Only variants whose type is "mp4", in any letter case, are kept; a variant
                // without a src is skipped.
                tweet.video?.variants?.forEach {
                    if (it.type?.equals("mp4", true) == true) {
                        Log.i("twitterresponse", "onResponse: method 2 url==== ${it.src} ")
                        val url = it.src ?: return@forEach
                        // The label is the width taken from the URL path:
                        // ".../vid/avc1/1280x720/a.mp4" gives "1280". "360 " is used only when the
                        // URL has neither "vid/avc1/" nor an "x", since then neither call changes
                        // it.
                        var quality = url.substringAfter("vid/avc1/", url).substringBefore("x")
                        if (quality == it.src) quality = "360 "
                        list.add(VideoUrls("$quality ", "$quality ", "mp4", url))
                    }
                }

                // Photo entries are not handled; a tweet with photos ends in the error path below
                if (tweet.photos.iterator().hasNext()) throw NullPointerException()

                // videoUrl is still empty here, so it takes the first mp4 variant in response
                // order, before the list is sorted.
                if (videoUrl.isEmpty()) {
                    videoUrl = if (list.isNotEmpty()) list[0].url else ""
                }

                if (list.isNotEmpty()) {
                    try {
                        // A single entry skips the comparator but is still reversed; if the
                        // comparator throws, the reverse is skipped and the list is used as it
                        // stands.
                        if (list.size > 1) list.sortWith(ResolutionComparator(0))
                        list.reverse()
                    } catch (ignored: Exception) {
                    }
                    // With no video object this yields the text "null", because toString on a null
                    // value gives "null".
                    val duration = tweet.video?.durationMs.toString()
                    val videoExtractedResultData = VideoApiData(
                        "success", "twitter", "twitter",
                        TwitterExtractor.fileName.substringBefore("http"),
                        videoUrl, duration, " ", list
                    )
                    TwitterExtractor.isFound = true
                    TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                    CoroutineScope(Dispatchers.Main).launch { notifyTwitterVideoFound(videoExtractedResultData) }
                } else {
                    if (!TwitterExtractor.isStopped) {
                        TwitterExtractor.isFound = true
                        TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                        TwitterExtractor.fetchFromGraphql(context, pageUrl, tweetId)
                    }
                }
            } else {
                // These are the same steps as the outer-tweet branch, applied to the quoted tweet.
                val tweet = twitterVideoData.quoted_tweet
                TwitterExtractor.fileName = tweet?.text ?: "twitter_Video"
                Log.i("twitterapi", "twitter backup  is a qouted status")

                val list = arrayListOf<VideoUrls>()
                var videoUrl = ""
                tweet?.video?.variants?.forEach {
                    if (it.type?.equals("mp4", true) == true) {
                        Log.i("twitterresponse", "onResponse:method 2 trype url==== ${it.type} ")
                        val url = it.src ?: return@forEach
                        var quality = url.substringAfter("vid/avc1/", url).substringBefore("x")
                        if (quality == it.src) quality = "360 "
                        list.add(VideoUrls("$quality ", "$quality ", "mp4", url))
                    }
                }

                // Photo entries are not handled; a tweet with photos ends in the error path below
                if (tweet?.photos?.iterator()?.hasNext() == true) throw NullPointerException()

                if (videoUrl.isEmpty()) {
                    videoUrl = if (list.isNotEmpty()) list[0].url else ""
                }

                if (list.isNotEmpty()) {
                    try {
                        if (list.size > 1) list.sortWith(ResolutionComparator(0))
                        list.reverse()
                    } catch (ignored: Exception) {
                    }
                    val duration = tweet?.video?.durationMs.toString()
                    val videoExtractedResultData = VideoApiData(
                        "success", "twitter", "twitter",
                        TwitterExtractor.fileName.substringBefore("http"),
                        videoUrl, duration, " ", list
                    )
                    TwitterExtractor.isFound = true
                    TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                    // This quoted-tweet path reports through DismissDialogAndReport rather than
                    // notifyTwitterVideoFound.
                    CoroutineScope(Dispatchers.Main).launch { DismissDialogAndReport(videoExtractedResultData).invoke() }
                } else {
                    if (!TwitterExtractor.isStopped) {
                        TwitterExtractor.isFound = true
                        TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                        TwitterExtractor.fetchFromGraphql(context, pageUrl, tweetId)
                    }
                }
            }
        } catch (e: Exception) {
            Log.i("twitterapi", "onError backup: ${e.message} ")
            Log.i("twitterapi", "onError backup: ${e.stackTrace} ")
            if (!TwitterExtractor.isStopped) {
                TwitterExtractor.isFound = true
                TwitterExtractor.searchTimer?.cancel(); TwitterExtractor.searchTimer = null
                TwitterExtractor.fetchFromGraphql(context, pageUrl, tweetId)
            }
        }
    }
}
