/*
 * Handles the reply to a guest-token request: it cuts the token out of the body, stores it in
 * TwitterExtractor.mediaUrl, and asks the statuses show endpoint for the tweet whose id is source,
 * on an IO coroutine. A quote tweet is read through its quoted_status, any other tweet directly;
 * mp4 variants, or one image when there is no video_info, become VideoUrls packed into a success
 * VideoApiData posted to the Main dispatcher. onError, a null reply, a thrown exception and each
 * case with no usable media fall back to TwitterExtractor.fetchFromSyndication. Every hand-off
 * first checks isStopped, then sets isFound and cancels and clears searchTimer.
 */
package facebook

import android.content.Context
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.api.RetrofitHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import video.downloader.fastdownloader.download.api.twitterApi.RetrofitServiceForTwitter
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * context and url are only passed through to fetchFromSyndication; source is passed there as a
 * string and also becomes the id query value of the status request.
 */
class GuestTokenCallback(
    val context: Context,
    val url: String,
    val source: Any
) : com.androidnetworking.interfaces.StringRequestListener {

    /**
     * A failed token request goes straight to the syndication fallback unless extraction has been
     * stopped; the error body and detail are only logged.
     */
    override fun onError(error: com.androidnetworking.error.ANError?) {

        error?.printStackTrace()
        Log.i("twitterapi", "guesttoken onError==" + error?.errorBody + " ")
        Log.i("twitterapi", "guesttoken onError==" + error?.errorDetail + " ")

        if (!TwitterExtractor.isStopped) {

            TwitterExtractor.isFound = true
            TwitterExtractor.searchTimer?.cancel()
            TwitterExtractor.searchTimer = null

            TwitterExtractor.fetchFromSyndication(context, url, source.toString())


        }
    }

    override fun onResponse(response: String?) {
        if (response!!.contains("guest_token", ignoreCase = true)){
            // The token is cut by plain text, not JSON parsing: for a body {"guest_token":"123"},
            // substringAfter leaves 123"} and substringBefore the quote-brace pair leaves 123.
            val guestToken = response.substringAfter("{\"guest_token\":\"").substringBefore("\"}")
            // The token is kept in TwitterExtractor.mediaUrl, which the request below sends as its
            // third argument next to the Bearer value built from TwitterExtractor.mediaId.
            TwitterExtractor.mediaUrl = guestToken

            Log.i("twitterapi", "both token done")

            // The shared Retrofit instance is built only once
            if (RetrofitHolder.retrofit == null) {
                // Connect, read and write timeouts of the shared client are 40 seconds each.
                val client = OkHttpClient.Builder()
                    .connectTimeout(40L, TimeUnit.SECONDS)
                    .readTimeout(40L, TimeUnit.SECONDS)
                    .writeTimeout(40L, TimeUnit.SECONDS)
                    .build()
                // Retrofit requires a base URL that ends in a slash, as this one does; Gson
                // converts the reply into the object read below.
                RetrofitHolder.retrofit = Retrofit.Builder()
                    .baseUrl(SiteHosts.twitterApi + "1.1/statuses/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
            }
            // A new service proxy is created on each response, but it uses the single shared
            // Retrofit instance and its client.
            val retrofitServiceForTwitter =
                RetrofitHolder.retrofit!!.create(RetrofitServiceForTwitter::class.java)

            // The full request URL is built by concatenation, with source inserted through its
            // string form; tweet_mode=extended is what yields the full_text field read below.
            val toSend =
                SiteHosts.twitterApi + "1.1/statuses/show.json?id=" + source + "&cards_platform=Web-12&include_cards=1&include_reply_count=1&include_user_entities=0&tweet_mode=extended"


            // The request and all parsing run in a new scope on the IO dispatcher with no parent
            // job, so nothing cancels it when a caller goes away.
            CoroutineScope(Dispatchers.IO).launch {

                try {

                    // Arguments are the full URL, the Bearer header value from
                    // TwitterExtractor.mediaId, and the guest token stored just above.
                    val data = retrofitServiceForTwitter.getvideos(
                        toSend,
                        "Bearer ${TwitterExtractor.mediaId}", TwitterExtractor.mediaUrl
                    )
                    Log.i("twitterapi", "data  " + data)

                    // A null reply goes to the syndication fallback at the end of this block.
                    if(data != null){
                        var qouted = data.is_quote_status

                        // For a quote tweet the media come from quoted_status, while the file name
                        // still comes from the outer tweet's full_text, defaulting to
                        // twitter_Video.
                        if(qouted){
                            var w = data.quoted_status
                            TwitterExtractor.fileName = data.full_text ?: "twitter_Video"
                            Log.i("twitterapi", "is a qouted status")
                            if (w != null) {
                                // Only the first media item is read; an empty media list goes to
                                // the syndication fallback.
                                if (!w.extended_entities.media.isEmpty()) {
                                    val urlList = ArrayList<VideoUrls>()
                                    // A non-null video_info means the item is a video whose
                                    // variants are scanned; without it the first entities media
                                    // URL is offered as a single jpg entry.
                                    if (w.extended_entities.media.get(0)
                                            .video_info != null
                                    ) {

                                        // The variants are copied into a new list through a spread
                                        // array; the loop below only reads this copy.
                                        val listsegm = java.util.ArrayList(
                                            listOf(
                                                *w!!.extended_entities
                                                    .media.get(0).video_info!!
                                                    .variants.toTypedArray()
                                            )
                                        )

                                        if (!listsegm.isEmpty()) {
                                            for (i in listsegm.indices) {
                                                // A variant is kept only when content_type contains
                                                // mp4, in any letter case, and its url is non-null;
                                                // all other variants are skipped.
                                                if (listsegm.get(i).content_type != null) {
                                                    if (listsegm.get(i).content_type!!
                                                            .contains("mp4", ignoreCase = true)
                                                    ) {
                                                        Log.i(
                                                            "twitterresponse",
                                                            "onResponse2: url==== " + listsegm.get(
                                                                i
                                                            ).url + " "
                                                        )
                                                        if (listsegm.get(i).url != null) {
                                                            // The label is the text between vid/avc1/ and the
                                                            // next x: for .../vid/avc1/720x1280/a.mp4 it is 720.
                                                            var u =
                                                                listsegm.get(i).url!!
                                                                    .substringAfter("vid/avc1/")
                                                                    .substringBefore("x")
                                                            // If neither cut changed the URL, which happens only
                                                            // when it holds no vid/avc1/ and no x, the label
                                                            // falls back to 360.
                                                            if (u == listsegm.get(i)
                                                                    .url
                                                            ) {
                                                                u = "360 "
                                                            }

                                                            // The first two arguments are both the label with a
                                                            // trailing space, followed by mp4 and the variant
                                                            // URL.
                                                            urlList.add(
                                                                VideoUrls(
                                                                    "$u ",
                                                                    "$u ",
                                                                    "mp4",
                                                                    listsegm.get(i).url!!
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // first() throws on an empty entities media list; that
                                        // exception reaches the outer catch and so the syndication
                                        // fallback.
                                        val imageUrl =
                                            w.entities.media.first().media_url_https

                                        if (imageUrl != null) {
                                            urlList.add(
                                                VideoUrls(
                                                    "JPG",
                                                    "JPG",
                                                    "jpg",
                                                    imageUrl
                                                )
                                            )

                                        }

                                    }
                                    // The list is empty when no variant is an mp4 with a URL or
                                    // the image URL is null; that case also falls back to
                                    // syndication.
                                    if (urlList.isEmpty().not()) {

                                        try {
                                            // Lists with more than one entry are sorted with
                                            // ResolutionComparator(0), then the list is reversed;
                                            // any exception here is swallowed, so the list is
                                            // still reported in whatever order it has.
                                            if (urlList.size > 1) {
                                                urlList.sortWith(ResolutionComparator(0))
                                            }
                                            urlList.reverse()
                                        } catch (e: Exception) {
                                        }


                                        // The thumbnail prefers the first entities media URL, with
                                        // null turned into an empty string; with no entities media
                                        // it uses the first collected URL, which may be a video
                                        // file URL.
                                        var thumb: String? = ""
                                        if (w.entities.media.isNotEmpty()) {
                                            val image = w.entities.media.get(0)
                                                .media_url_https
                                            thumb = image ?: ""
                                        } else {
                                            if (!urlList.isEmpty()) {
                                                thumb = urlList.get(0).url
                                            }
                                        }

                                        // Duration is duration_millis of the first media item, or
                                        // an empty string when video_info or duration_millis is
                                        // null, which is always so on the image path.
                                        val duration =
                                            w.extended_entities.media.get(0)
                                                .video_info?.duration_millis.let { time ->
                                                    time ?: ""
                                                }
                                        // The result is marked success with twitter in its second
                                        // and third fields, then carries the file name, thumbnail,
                                        // duration, a single space and the URL list.
                                        val output = VideoApiData(
                                            "success",
                                            "twitter",
                                            "twitter",
                                            TwitterExtractor.fileName,
                                            thumb ?: "",
                                            duration,
                                            " ",
                                            urlList
                                        )

                                        // isStopped is read after the request returns, so a stop
                                        // set while the request was running suppresses both the
                                        // result and the fallback.
                                        if (!TwitterExtractor.isStopped) {
                                            TwitterExtractor.isFound = true
                                            TwitterExtractor.searchTimer?.cancel()
                                            TwitterExtractor.searchTimer = null

                                            // The result is delivered by videoDataFoundNotifier on
                                            // a new Main-dispatcher coroutine; the IO coroutine
                                            // ends without waiting for it.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                videoDataFoundNotifier(output)
                                            }
                                        }

                                    } else {
                                        // No usable URL in the quoted tweet: hand off to
                                        // syndication with the same stop check and timer cleanup.
                                        if (!TwitterExtractor.isStopped) {
                                            TwitterExtractor.isFound = true
                                            TwitterExtractor.searchTimer?.cancel()
                                            TwitterExtractor.searchTimer = null
                                            TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                                        }

                                    }

                                } else {
                                    // The quoted tweet has no extended media.
                                    if (!TwitterExtractor.isStopped) {
                                        TwitterExtractor.isFound = true
                                        TwitterExtractor.searchTimer?.cancel()
                                        TwitterExtractor.searchTimer = null
                                        TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                                    }
                                }


                            } else {
                                // is_quote_status is set but quoted_status is null.
                                if (!TwitterExtractor.isStopped) {
                                    TwitterExtractor.isFound = true
                                    TwitterExtractor.searchTimer?.cancel()
                                    TwitterExtractor.searchTimer = null
                                    TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                                }
                            }

                        } else {
                            // Not a quote tweet: the tweet itself supplies both the media and the
                            // file name, and the steps mirror the quoted branch above.
                            var w = data
                            TwitterExtractor.fileName = data.full_text ?: "twitter_Video"
                            Log.i("twitterapi", "not a qouted status")
                            if (!w.extended_entities.media.isEmpty()) {
                                val urlList = ArrayList<VideoUrls>()
                                if (data.extended_entities
                                        .media
                                        .get(0)
                                        .video_info != null
                                ) {

                                    val listsegm = java.util.ArrayList(
                                        listOf(
                                            *w!!.extended_entities
                                                .media.get(0).video_info!!
                                                .variants.toTypedArray()
                                        )
                                    )

                                    if (!listsegm.isEmpty()) {
                                        for (i in listsegm.indices) {
                                            if (listsegm.get(i).content_type != null) {
                                                if (listsegm.get(i).content_type!!
                                                        .contains("mp4", ignoreCase = true)
                                                ) {

                                                    if (listsegm.get(i).url != null) {
                                                        Log.i(
                                                            "twitterresponse",
                                                            "onResponse: url==== " + listsegm.get(
                                                                i
                                                            ).url + " "
                                                        )
                                                        // Same label rule as above:
                                                        // .../vid/avc1/480x852/b.mp4 gives 480, and a URL
                                                        // with no marker and no x gives 360.
                                                        var u =
                                                            listsegm.get(i).url!!
                                                                .substringAfter("vid/avc1/")
                                                                .substringBefore("x")
                                                        if (u == listsegm.get(i)
                                                                .url
                                                        ) {
                                                            u = "360 "
                                                        }

                                                        urlList.add(
                                                            VideoUrls(
                                                                "$u ",
                                                                "$u ",
                                                                "mp4",
                                                                listsegm.get(i).url!!
                                                            )
                                                        )
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    // Same image fallback as above; an empty entities media list
                                    // throws and is handled by the outer catch.
                                    val imageUrl =
                                        data.entities.media.first().media_url_https

                                    if (imageUrl != null) {
                                        urlList.add(
                                            VideoUrls(
                                                "JPG",
                                                "JPG",
                                                "jpg",
                                                imageUrl
                                            )
                                        )

                                    }


                                }
                                // The sort, thumbnail and duration steps match the quoted branch.
                                if (urlList.isEmpty().not()) {

                                    try {
                                        if (urlList.size > 1) {
                                            urlList.sortWith(ResolutionComparator(0))
                                        }
                                        urlList.reverse()
                                    } catch (e: Exception) {
                                    }

                                    var thumb: String? = ""
                                    if (!w!!.entities.media.isEmpty()) {
                                        val image = w!!.entities.media.get(0)
                                            .media_url_https
                                        thumb = image ?: ""
                                    } else {
                                        if (!urlList.isEmpty()) {
                                            thumb = urlList.get(0).url
                                        }
                                    }

                                    // first() here and get(0) in the quoted branch pick the same
                                    // item; media was checked non-empty above.
                                    val duration =
                                        w.extended_entities.media.first()
                                            .video_info?.duration_millis.let { time ->
                                                time ?: ""
                                            }
                                    val output = VideoApiData(
                                        "success",
                                        "twitter",
                                        "twitter",
                                        TwitterExtractor.fileName,
                                        thumb ?: "",
                                        duration,
                                        " ",
                                        urlList
                                    )

                                    if (!TwitterExtractor.isStopped) {
                                        TwitterExtractor.isFound = true
                                        TwitterExtractor.searchTimer?.cancel()
                                        TwitterExtractor.searchTimer = null

                                        // This branch delivers through videoDataFoundReporter, not
                                        // the videoDataFoundNotifier used for quote tweets.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            videoDataFoundReporter(output)
                                        }
                                    }

                                } else {
                                    // No usable URL in the tweet itself.
                                    if (!TwitterExtractor.isStopped) {
                                        TwitterExtractor.isFound = true
                                        TwitterExtractor.searchTimer?.cancel()
                                        TwitterExtractor.searchTimer = null
                                        TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                                    }
                                }


                            } else {
                                // The tweet has no extended media.
                                if (!TwitterExtractor.isStopped) {
                                    TwitterExtractor.isFound = true
                                    TwitterExtractor.searchTimer?.cancel()
                                    TwitterExtractor.searchTimer = null
                                    TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                                }
                            }

                        }
                    } else {

                        // A null reply from the status request.
                        if (!TwitterExtractor.isStopped) {
                            TwitterExtractor.isFound = true
                            TwitterExtractor.searchTimer?.cancel()
                            TwitterExtractor.searchTimer = null
                            TwitterExtractor.fetchFromSyndication(context, url, source.toString())
                        }

                    }

                } catch (e: Exception) {
                    // Any exception from the request or the parsing, including first() on an empty
                    // list, ends up here and is turned into the syndication fallback.
                    Log.i("twitterapi", "onError: " + e.message + " ")
                    Log.i("twitterapi", "onError: " + e.stackTrace + " ")


                    if (!TwitterExtractor.isStopped) {

                        TwitterExtractor.isFound = true
                        TwitterExtractor.searchTimer?.cancel()
                        TwitterExtractor.searchTimer = null

                        TwitterExtractor.fetchFromSyndication(context, url, source.toString())


                    }


                }


            }




        }



    }

}
