/*
 * Turns fetched page text or JSON API replies into VideoApiData results for Aparat, IMDB, TED and
 * TikTok posts. As a StringRequestListener, an instance receives the page body in onResponse or a
 * failure in onError, and scraperType picks the site branch. Each branch parses the text and
 * builds a list of VideoUrls. Unless that site's ScrapeState has isReady set, it then marks
 * isLoading, cancels and clears that site's timer, and runs a result or timeout object on the main
 * thread. The TikTok flow runs from the companion: startTiktokMethodOne resets the shared flags,
 * timer and videoData, then launches work on the IO dispatcher, while both extractors read and
 * write that same shared state.
 */
package facebook

import android.os.CountDownTimer
import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import imdb.AparatScrapeState
import imdb.ImdbScrapeState
import imdb.TedScrapeState
import app.media.VideoUrlUtils
import video.downloader.fastdownloader.download.api.ApiClient
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.tiktok.RetrofitServiceForTiktok
import video.downloader.fastdownloader.download.dataClasses.aparat.Aparatvideo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.dataClasses.imdb.ImdbVideo
import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour.GetDataTiktokMethodFour
import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodTwo.GetDataTiktokMethodTwo

// scraperType: 1 = Aparat, 2 = IMDB, anything else = TED
class MediaScraper(scraperType: Int) :
    StringRequestListener {

    /**
     * Read only by the when blocks in onResponse and onError. Values 1 and 2 pick their branches,
     * and every other value, including the 0 used by defaultInstance, falls to the TED branch.
     */
    @JvmField
    val scraperType = scraperType


    /**
     * A null body sends Aparat to its timeout path. The IMDB and TED branches dispatch nothing at
     * all, neither result nor timeout, when the body is null or lacks the __NEXT_DATA__ marker.
     */
    override fun onResponse(res: String?) {

        when (scraperType) {

            1 -> {
                if (res != null) {
                    // The options are the text between "var options =" and the first ";" after it.
                    // If the marker is missing, substringAfter returns the whole page, so Gson
                    // gets the raw page text. A ";" inside the options would also cut the JSON
                    // short.
                    val optionsJson = res.substringAfter("var options =").substringBefore(";")
                    // Without a title tag, both substring calls return their input unchanged, so
                    // the whole page becomes the title.
                    val pageTitle = res.substringAfter("<title>").substringBefore("</title>")
                    try {
                        // Gson returns null when the options text is empty or blank, and the final
                        // else branch sends that to the timeout path. A parse exception goes to
                        // the catch block with the same outcome.
                        val aparatVideo = Gson().fromJson(optionsJson, Aparatvideo::class.java)
                        if (aparatVideo != null) {
                            val links = ArrayList<VideoUrls>()
                            val poster = aparatVideo.poster
                            // multiSRC is a list of source lists, and every entry of every inner
                            // list is checked. Only a type of exactly "video/mp4" is kept, so a
                            // page offering only other formats ends with no links.
                            for (sources in aparatVideo.multiSRC) {
                                for (source in sources) {
                                    if (source.type == "video/mp4") {
                                        val link = source.src
                                        // Every "p" in the label is removed and a space is
                                        // appended, so "720p" becomes "720 ". The same string
                                        // fills the first two VideoUrls fields.
                                        val quality = source.label.replace("p", "", false) + " "
                                        links.add(VideoUrls(quality, quality, "mp4", link))
                                    }
                                }
                            }
                            if (links.isNotEmpty()) {
                                // This call is not wrapped in its own try, so an exception here
                                // reaches the outer catch and turns a found video into the timeout
                                // path.
                                VideoUrlUtils.prepareVideoUrls(links)
                                val data = VideoApiData(
                                    "success",
                                    "",
                                    "aparat",
                                    pageTitle,
                                    poster,
                                    aparatVideo.duration.toString(),
                                    "",
                                    links
                                )
                                // The outcome is dispatched only while AparatScrapeState.isReady
                                // is false. The pending countdown is cancelled and nulled before
                                // launching, so it cannot also fire after this result. Every
                                // outcome branch below repeats these same steps.
                                if (!AparatScrapeState.isReady) {
                                    AparatScrapeState.isLoading = true
                                    AparatScrapeState.countDownTimer?.cancel()
                                    AparatScrapeState.countDownTimer = null

                                    // A fresh scope on Dispatchers.Main runs the outcome on the
                                    // main thread, whatever thread delivered the response.
                                    // VideoFoundReporter is called with the data, and its result
                                    // is invoked.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        VideoFoundReporter(data)()
                                    }
                                }
                            } else if (!AparatScrapeState.isReady) {
                                // Parsing worked but no mp4 source was present, which is handled
                                // the same way as a parse failure.
                                AparatScrapeState.isLoading = true
                                AparatScrapeState.countDownTimer?.cancel()
                                AparatScrapeState.countDownTimer = null

                                CoroutineScope(Dispatchers.Main).launch {
                                    RequestTimeoutReporter()()
                                }
                            }
                        } else if (!AparatScrapeState.isReady) {
                            // Gson produced null, so nothing could be read from the options.
                            AparatScrapeState.isLoading = true
                            AparatScrapeState.countDownTimer?.cancel()
                            AparatScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                RequestTimeoutReporter()()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from parsing, walking the sources or preparing the links
                        // ends here with the timeout outcome.
                        if (!AparatScrapeState.isReady) {
                            AparatScrapeState.isLoading = true
                            AparatScrapeState.countDownTimer?.cancel()
                            AparatScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                RequestTimeoutReporter()()
                            }
                        }
                    }
                } else if (!AparatScrapeState.isReady) {
                    // The request delivered a null body.
                    AparatScrapeState.isLoading = true
                    AparatScrapeState.countDownTimer?.cancel()
                    AparatScrapeState.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        RequestTimeoutReporter()()
                    }
                }
            }

            2 -> {
                // Without the __NEXT_DATA__ script, this branch dispatches no outcome at all.
                if (res != null && res.contains("__NEXT_DATA__")) {
                    // The JSON is the text after the script opening tag, which must match with
                    // exactly these attributes and quotes, up to the next </script>.
                    val json = res.substringAfter("<script id=\"__NEXT_DATA__\" type=\"application/json\">")
                        .substringBefore("</script>")
                    try {
                        val imdbVideo = Gson().fromJson(json, ImdbVideo::class.java)
                        if (imdbVideo != null) {
                            val links = ArrayList<VideoUrls>()
                            // This path is read without safe calls, so a null props, pageProps,
                            // videoPlaybackData or video throws and lands in the catch block. The
                            // title below uses safe calls and falls back to "IMDB Video" instead.
                            val thumbnail = imdbVideo.props.pageProps.videoPlaybackData.video.thumbnail.url
                            // The title is kept in shared ImdbScrapeState.videoTitle and read back
                            // from there when the result is built.
                            ImdbScrapeState.videoTitle =
                                imdbVideo.props?.pageProps?.videoPlaybackData?.video?.primaryTitle?.originalTitleText?.text
                                    ?: "IMDB Video"
                            // postUrl is only logged; nothing else reads it.
                            val postUrl = "https://www.imdb.com/video/" + imdbVideo.props.pageProps.viconst
                            Log.i("IMDBScrapper", "onResponse: thumbnail=$thumbnail")
                            Log.i("IMDBScrapper", "onResponse: videoTitle=${ImdbScrapeState.videoTitle}")
                            Log.i("IMDBScrapper", "onResponse: VidePostUrl=$postUrl")
                            for (playback in imdbVideo.props.pageProps.videoPlaybackData.video.playbackURLs) {
                                // An entry is kept when its mimeType is "video/mp4" or its url
                                // contains ".mp4" ignoring case. Only entries failing both checks
                                // are skipped.
                                if (playback.mimeType != "video/mp4" && !playback.url.contains(".mp4", true)) {
                                    continue
                                }
                                val link = playback.url
                                Log.i("IMDBScrapper", "onResponse: videURL=$link")
                                // The display name loses every "p" and gains a trailing space, so
                                // "1080p" gives "1080 ".
                                val quality = playback.displayName.value.replace("p", "", false) + " "
                                links.add(VideoUrls(quality, quality, "mp4", link))
                            }
                            if (links.isNotEmpty()) {
                                // Unlike the Aparat branch, a failure here does not abort the IMDB
                                // result.
                                try {
                                    VideoUrlUtils.prepareVideoUrls(links)
                                } catch (e: Exception) {
                                    // the links are used as they are
                                }
                                // For IMDB, the second and third fields are both "IMDB", duration
                                // is empty and the seventh field is a single space.
                                val data = VideoApiData(
                                    "success",
                                    "IMDB",
                                    "IMDB",
                                    ImdbScrapeState.videoTitle,
                                    thumbnail,
                                    "",
                                    " ",
                                    links
                                )
                                // Same guard and timer handling as the Aparat branch, using
                                // ImdbScrapeState and ImdbResultPoster.
                                if (!ImdbScrapeState.isReady) {
                                    ImdbScrapeState.isLoading = true
                                    ImdbScrapeState.countDownTimer?.cancel()
                                    ImdbScrapeState.countDownTimer = null

                                    CoroutineScope(Dispatchers.Main).launch {
                                        ImdbResultPoster(data)()
                                    }
                                }
                            } else if (!ImdbScrapeState.isReady) {
                                // No playback entry passed the mp4 filter.
                                ImdbScrapeState.isLoading = true
                                ImdbScrapeState.countDownTimer?.cancel()
                                ImdbScrapeState.countDownTimer = null

                                CoroutineScope(Dispatchers.Main).launch {
                                    ImdbTimeoutNotifier()()
                                }
                            }
                        } else if (!ImdbScrapeState.isReady) {
                            // Gson returned null for the extracted JSON.
                            ImdbScrapeState.isLoading = true
                            ImdbScrapeState.countDownTimer?.cancel()
                            ImdbScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                ImdbTimeoutNotifier()()
                            }
                        }
                    } catch (e: Exception) {
                        // The stack trace and message are logged before the timeout outcome is
                        // dispatched.
                        e.printStackTrace()
                        Log.i("IMDBScrapper", "onResponse: exception " + e.message)
                        if (!ImdbScrapeState.isReady) {
                            ImdbScrapeState.isLoading = true
                            ImdbScrapeState.countDownTimer?.cancel()
                            ImdbScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                ImdbTimeoutNotifier()()
                            }
                        }
                    }
                }
            }

            else -> {
                if (res != null && res.contains("__NEXT_DATA__")) {
                    val json = res.substringAfter("<script id=\"__NEXT_DATA__\" type=\"application/json\">")
                        .substringBefore("</script>")
                    try {
                        // The embedded JSON holds escaped quotes, so the markers match literal
                        // backslash-quote pairs. For text ...\"file\":\"V.mp4\"}]...,
                        // substringAfter leaves V.mp4\"}]..., substringBefore("}]") leaves
                        // V.mp4\", and removing every \" yields V.mp4. A missing marker does not
                        // throw, because substringAfter then returns the whole text.
                        val link = json.substringAfter("\\\"file\\\":\\\"").substringBefore("}]")
                            .replace("\\\"", "", false)
                        Log.i("TedScrapper", "onResponse: link= $link")
                        // The thumbnail and the title both stop at the next \", sequence, so a
                        // value containing that sequence is cut there.
                        val thumb = json.substringAfter("\\\"thumb\\\":\\\"").substringBefore("\\\",")
                        Log.i("TedScrapper", "onResponse: thumb= $thumb")
                        // Stored in the shared TedScrapeState.videoTitle, which the result below reads.
                        TedScrapeState.videoTitle = json.substringAfter("\\\"title\\\":\\\"").substringBefore("\\\",")
                        Log.i("TedScrapper", "onResponse: videoTitle= ${TedScrapeState.videoTitle}")
                        // Only one link is built, always labelled "480 " and mp4, whatever the
                        // actual quality.
                        val data = VideoApiData(
                            "success",
                            "TED",
                            "TED",
                            TedScrapeState.videoTitle,
                            thumb,
                            "",
                            "",
                            mutableListOf(VideoUrls("480 ", "480 ", "mp4", link))
                        )
                        // Same guard as the other sites, using TedScrapeState and TedResultPoster.
                        if (!TedScrapeState.isReady) {
                            TedScrapeState.isLoading = true
                            TedScrapeState.countDownTimer?.cancel()
                            TedScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                TedResultPoster(data)()
                            }
                        }
                    } catch (e: Exception) {
                        // Only exceptions thrown by the steps above reach this path; missing
                        // markers alone still produce a result.
                        e.printStackTrace()
                        Log.i("TedScrapper", "onResponse: fail ${e.printStackTrace()}")
                        if (!TedScrapeState.isReady) {
                            TedScrapeState.isLoading = true
                            TedScrapeState.countDownTimer?.cancel()
                            TedScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                TedTimeoutNotifier()()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Called instead of onResponse when the request fails. Each site goes straight to its timeout
     * outcome under its isReady guard, and only the TED branch prints the error first.
     */
    override fun onError(error: ANError?) {

        when (scraperType) {

            1 -> {

                if (!AparatScrapeState.isReady) {
                    AparatScrapeState.isLoading = true
                    AparatScrapeState.countDownTimer?.cancel()
                    AparatScrapeState.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        RequestTimeoutReporter()()
                    }

                }
            }

            2 -> {
                if (!ImdbScrapeState.isReady) {
                    ImdbScrapeState.isLoading = true
                    ImdbScrapeState.countDownTimer?.cancel()
                    ImdbScrapeState.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        ImdbTimeoutNotifier()()
                    }
                }
            }

            else -> {
                // error may be null, and the safe call then skips printing.
                error?.printStackTrace()
                Log.i("TedScrapper", "onError: ${error?.printStackTrace()}")

                if (!TedScrapeState.isReady) {
                    TedScrapeState.isLoading = true
                    TedScrapeState.countDownTimer?.cancel()
                    TedScrapeState.countDownTimer = null


                    CoroutineScope(Dispatchers.Main).launch {
                        TedTimeoutNotifier()()
                    }
                }

            }

        }

    }

    /**
     * This runs method four: it queries SiteHosts.tikwmNode, builds links from the reply and
     * reports either the found video or a timeout. It touches only companion state, so any
     * instance, such as defaultInstance, can run it. If tikTokApiServices was never assigned, the
     * lateinit access throws, and the catch turns that into the timeout outcome.
     */
    suspend fun TiktokExtractor(
        tiktokPostUrl: String
    ) {
        try {

            Log.i("TiktokExtractor", "getTiktokData: Method Four Called")

            // For a post URL P, the request goes to tikwmNode followed by
            // "?url=P&sender_device=pc&hd=1", with P inserted exactly as given.
            val url = SiteHosts.tikwmNode + "?url=$tiktokPostUrl" + "&sender_device=pc&hd=1"

            val response: GetDataTiktokMethodFour? = tikTokApiServices.getVideoMethodFour(
                url,
                "YOUR_API_KEY",
                "Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
            )

            val links = mutableListOf<VideoUrls>()

            // A null reply takes the failure route, but only while isStopped is false: timedOut is
            // set to false, the timer is cancelled and cleared, and tikTokRequestTimeoutReporter
            // runs on the main thread.
            if (response == null) {

                if (!isStopped) {
                    timedOut = false
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        tikTokRequestTimeoutReporter()
                    }
                }
                return
            }

            // Links are added in a fixed order: no-watermark video, then watermarked video, then
            // audio. Each is added only when its URL is non-empty, so a reply with only music
            // yields a single mp3 link.
            if (response.data.play.isNotEmpty()) {
                links.add(
                    VideoUrls(
                        "No watermark",
                        "480p ",
                        "mp4",
                        response.data.play
                    )
                )
            }

            if (response.data.wmplay.isNotEmpty()) {
                links.add(
                    VideoUrls(
                        "Watermarked",
                        "480p ",
                        "mp4",
                        response.data.wmplay
                    )
                )
            }

            if (response.data.music.isNotEmpty()) {
                links.add(
                    VideoUrls(
                        "Audio",
                        "320kbps ",
                        "mp3",
                        response.data.music
                    )
                )
            }

            val tiktokTitle = response.data.title
            val thumb = response.data.origin_cover.ifEmpty { "" }
            val duration = response.data.duration.toString()

            // A reply with no usable URL is treated like a null reply.
            if (links.isEmpty()) {

                if (!isStopped) {
                    timedOut = false
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        tikTokRequestTimeoutReporter()
                    }
                }
                return
            }

            // videoData is replaced on the main thread before the found reporter runs. Reading
            // apiResponse during that call therefore returns this result rather than the empty
            // placeholder from startTiktokMethodOne.
            withContext(Dispatchers.Main) {
                videoData = VideoApiData("success", "", "tiktok", tiktokTitle, thumb, duration, "", links)
            }

            // Success sets timedOut to true, the opposite of every failure route. When isStopped
            // is true, videoData is still stored but nothing is reported.
            if (!isStopped) {
                timedOut = true
                timer?.cancel()
                timer = null

                withContext(Dispatchers.Main) {
                    tikTokVideoFoundReporter()
                }
            }

        } catch (e: Throwable) {

            // Any Throwable, including network errors and the lateinit access failure, ends in the
            // timeout outcome.
            Log.i("TiktokExtractor", "exception Method Four: ${e.message}")

            if (!isStopped) {
                timedOut = false
                timer?.cancel()
                timer = null

                withContext(Dispatchers.Main) {
                    tikTokRequestTimeoutReporter()
                }

            }
        }
    }

    /**
     * Process-wide state for the TikTok flow. Every extractor run reads and writes these same
     * fields, so overlapping requests share one timer and one result slot.
     */
    companion object {

        /**
         * Reset to false at start and on every failure; set to true only after a result was
         * reported.
         */
        @JvmField
        var timedOut = false

        /**
         * startTiktokMethodOne resets this to false. While it is true, extractors skip the timer
         * cancel and both reporters.
         */
        @JvmField
        var isStopped = false

        /**
         * Holds the countdown started by startTiktokMethodOne; an extractor cancels and nulls it
         * when it reports.
         */
        @JvmField
        var timer: CountDownTimer? = null

        @JvmField
        var listener: VideoCallback? = null

        /**
         * Throws NullPointerException while listener is null, so a listener must be set before
         * this is read.
         */
        val videoFoundListener: VideoCallback get() = listener!!

        /** What TiktokActivity hands in as the listener of its request. */
        var pendingRequest: VideoCallback?
            get() = listener
            set(value) { listener = value }

        /**
         * Throws while videoData is null. After startTiktokMethodOne it holds the empty
         * placeholder, so it does not throw from then on.
         */
        val apiResponse: VideoApiData get() = videoData!!

        @JvmField
        var videoData: VideoApiData? = null

        /**
         * Must be assigned, as startTiktokMethodOne does, before either extractor reads it.
         */
        lateinit var tikTokApiServices: RetrofitServiceForTiktok

        /**
         * Used as the receiver when method two falls back to the member TiktokExtractor. Its type
         * 0 would route any string response to the TED branch.
         */
        @JvmField
        val defaultInstance = MediaScraper(0)

        /**
         * This runs method two: it queries SiteHosts.tikwmApi with hd=1. On a null reply, an empty
         * link list or any Throwable, it runs method four through defaultInstance instead of
         * reporting a failure itself. Only a success is reported here, with the same state updates
         * as method four.
         */
        @JvmStatic
        suspend fun TiktokExtractorB(
            tiktokPostUrl: String
        ) {
            try {

                Log.i("TiktokExtractor", "getTiktokData: Method Two Called")

                val url =
                    SiteHosts.tikwmApi + "?url=$tiktokPostUrl" + "&hd=1"

                val response: GetDataTiktokMethodTwo? =
                    tikTokApiServices.getVideoMethodTwo(
                        url,
                        "com.zhiliaoapp.musically/2023401020 (Linux; U; Android 13; en_US; Pixel 7; Build/TD1A.220804.031; Cronet/58.0.2991.0)"
                    )

                val links = mutableListOf<VideoUrls>()

                if (response == null) {
                    // fall back to method four
                    defaultInstance.TiktokExtractor(tiktokPostUrl)
                    // The fallback is a suspend call that has already finished when this return
                    // runs, so method two stops without touching the state again.
                    return
                }

                if (response.data.play.isNotEmpty()) {
                    links.add(
                        VideoUrls(
                            "No watermark",
                            "480p ",
                            "mp4",
                            response.data.play
                        )
                    )
                }

                if (response.data.wmplay.isNotEmpty()) {
                    links.add(
                        VideoUrls(
                            "Watermarked",
                            "480p ",
                            "mp4",
                            response.data.wmplay
                        )
                    )
                }

                if (response.data.music.isNotEmpty()) {
                    links.add(
                        VideoUrls(
                            "Audio",
                            "320kbps ",
                            "mp3",
                            response.data.music
                        )
                    )
                }

                val tiktokTitle = response.data.title
                val thumb = response.data.origin_cover.ifEmpty { "" }
                val duration = response.data.duration.toString()

                if (links.isEmpty()) {
                    defaultInstance.TiktokExtractor(tiktokPostUrl)
                    return
                }

                // Same ordering as method four: the result is stored before the found reporter
                // runs.
                withContext(Dispatchers.Main) {
                    videoData = VideoApiData("success", "", "tiktok", tiktokTitle, thumb, duration, "", links)
                }

                if (!isStopped) {
                    timedOut = true
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        tikTokVideoFoundReporter()
                    }
                }

            } catch (e: Throwable) {
                Log.i("TiktokExtractor", "exception Method Two: ${e.message}")
                // TiktokExtractor catches every Throwable itself, so failures inside the fallback
                // are handled there and do not come back to this block.
                defaultInstance.TiktokExtractor(tiktokPostUrl)
            }
        }

        /**
         * Resets the shared state and starts the countdown before any request is launched. It then
         * runs TiktokExtractor, which tries method two (TiktokExtractorB) and falls back to method four.
         */
        @JvmStatic
        fun startTiktokMethodOne(postUrl: String) {

            Log.i("TiktokExtractor", "getTiktokData: Method One Called")

            // A new service is created on every call, which assigns the lateinit field before any
            // extractor reads it.
            tikTokApiServices = ApiClient.createTikTokService()

            // The all-empty placeholder keeps apiResponse from throwing until a real result
            // replaces it.
            videoData = VideoApiData("", "", "", "", "", "", "", arrayListOf())
            // The countdown is started before the request is launched, so it runs while the
            // request is still in flight.
            timer = RequestTimeoutTimer(20000L, 1000L, 6).start()
            // Both flags are cleared before the launch, so the new coroutine starts from reset
            // values rather than ones left by an earlier request.
            isStopped = false
            timedOut = false


            // On Dispatchers.IO, facebook.TiktokExtractor is called with postUrl, and its result
            // is invoked.
            CoroutineScope(Dispatchers.IO).launch {
                facebook.TiktokExtractor(postUrl)()
            }
        }

    }

}
