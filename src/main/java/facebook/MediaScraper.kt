package facebook

import android.os.CountDownTimer
import android.util.Log
import video.downloader.fastdownloader.download.api.ApiClient
import app.errors.RequestError
import app.imdb.ImdbScrapeState
import app.listeners.CloseClickListener
import app.media.VideoUrlUtils
import app.data.CursorQueryHelper
import app.compare.AppUtils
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
    CloseClickListener {

    /**
     * Fixed at construction, so one instance always routes both callbacks to the same site branch.
     */
    @JvmField
    val scraperType = scraperType


    /**
     * Reports the result only while the matching state object's isReady is false. Before calling
     * the listener it sets isLoading, then cancels and clears that object's countdown timer. The
     * listener itself is always called on the main thread.
     */
    override fun onResponse(res: String?) {

        when (scraperType) {

            1 -> {
                if (res != null) {
                    // substringAfter returns the whole page if the marker is missing, and the
                    // object is cut at the first ";". A ";" inside a value therefore truncates the
                    // JSON, Gson throws, and the catch below reports failure.
                    val optionsJson = res.substringAfter("var options =").substringBefore(";")
                    val pageTitle = res.substringAfter("<title>").substringBefore("</title>")
                    try {
                        // Gson returns null for empty input rather than throwing, which the null
                        // branch below handles.
                        val aparatVideo = Gson().fromJson(optionsJson, Aparatvideo::class.java)
                        if (aparatVideo != null) {
                            val links = ArrayList<VideoUrls>()
                            val poster = aparatVideo.poster
                            for (sources in aparatVideo.multiSRC) {
                                for (source in sources) {
                                    // Only MP4 sources are offered; other source types are
                                    // skipped.
                                    if (source.type == "video/mp4") {
                                        val link = source.src
                                        // Every "p" is removed and a trailing space added, e.g.
                                        // label "720p" becomes "720 ". The same text is used for
                                        // both quality fields.
                                        val quality = source.label.replace("p", "", false) + " "
                                        links.add(VideoUrls(quality, quality, "mp4", link))
                                    }
                                }
                            }
                            if (links.isNotEmpty()) {
                                // Unlike the IMDB branch, an exception here is not caught locally,
                                // so the outer catch reports failure.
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
                                // The cancel-and-report sequence is repeated in every outcome
                                // branch. Keep them consistent when changing one.
                                if (!CursorQueryHelper.isReady) {
                                    CursorQueryHelper.isLoading = true
                                    CursorQueryHelper.countDownTimer?.cancel()
                                    CursorQueryHelper.countDownTimer = null

                                    CoroutineScope(Dispatchers.Main).launch {
                                        CursorQueryHelper.listener?.onSuccess(data)
                                    }
                                }
                            } else if (!CursorQueryHelper.isReady) {
                                CursorQueryHelper.isLoading = true
                                CursorQueryHelper.countDownTimer?.cancel()
                                CursorQueryHelper.countDownTimer = null

                                CoroutineScope(Dispatchers.Main).launch {
                                    CursorQueryHelper.listener?.onFailure()
                                }
                            }
                        } else if (!CursorQueryHelper.isReady) {
                            CursorQueryHelper.isLoading = true
                            CursorQueryHelper.countDownTimer?.cancel()
                            CursorQueryHelper.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                CursorQueryHelper.listener?.onFailure()
                            }
                        }
                    } catch (e: Exception) {
                        if (!CursorQueryHelper.isReady) {
                            CursorQueryHelper.isLoading = true
                            CursorQueryHelper.countDownTimer?.cancel()
                            CursorQueryHelper.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                CursorQueryHelper.listener?.onFailure()
                            }
                        }
                    }
                } else if (!CursorQueryHelper.isReady) {
                    CursorQueryHelper.isLoading = true
                    CursorQueryHelper.countDownTimer?.cancel()
                    CursorQueryHelper.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        CursorQueryHelper.listener?.onFailure()
                    }
                }
            }

            2 -> {
                // If the response is null or has no "__NEXT_DATA__" marker, this branch makes no
                // listener call at all.
                if (res != null && res.contains("__NEXT_DATA__")) {
                    val json = res.substringAfter("<script id=\"__NEXT_DATA__\" type=\"application/json\">")
                        .substringBefore("</script>")
                    try {
                        val imdbVideo = Gson().fromJson(json, ImdbVideo::class.java)
                        if (imdbVideo != null) {
                            val links = ArrayList<VideoUrls>()
                            // Non-null access through the whole chain. A missing field throws a
                            // NullPointerException, which the catch below turns into a failure
                            // report.
                            val thumbnail = imdbVideo.props.pageProps.videoPlaybackData.video.thumbnail.url
                            // Unlike the thumbnail, the title uses safe calls, so a missing title
                            // falls back to "IMDB Video" instead of failing.
                            ImdbScrapeState.videoTitle =
                                imdbVideo.props?.pageProps?.videoPlaybackData?.video?.primaryTitle?.originalTitleText?.text
                                    ?: "IMDB Video"
                            // Only logged; it is not passed into the result.
                            val postUrl = "https://www.imdb.com/video/" + imdbVideo.props.pageProps.viconst
                            Log.i("IMDBScrapper", "onResponse: thumbnail=$thumbnail")
                            Log.i("IMDBScrapper", "onResponse: videoTitle=${ImdbScrapeState.videoTitle}")
                            Log.i("IMDBScrapper", "onResponse: VidePostUrl=$postUrl")
                            for (playback in imdbVideo.props.pageProps.videoPlaybackData.video.playbackURLs) {
                                // A playback entry is kept if either its MIME type is MP4 or its
                                // URL contains ".mp4", ignoring case.
                                if (playback.mimeType != "video/mp4" && !playback.url.contains(".mp4", true)) {
                                    continue
                                }
                                val link = playback.url
                                Log.i("IMDBScrapper", "onResponse: videURL=$link")
                                val quality = playback.displayName.value.replace("p", "", false) + " "
                                links.add(VideoUrls(quality, quality, "mp4", link))
                            }
                            if (links.isNotEmpty()) {
                                // Failures while preparing the links are ignored here, so links
                                // are still reported unchanged.
                                try {
                                    VideoUrlUtils.prepareVideoUrls(links)
                                } catch (e: Exception) {
                                    // the links are used as they are
                                }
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
                                if (!ImdbScrapeState.isReady) {
                                    ImdbScrapeState.isLoading = true
                                    ImdbScrapeState.countDownTimer?.cancel()
                                    ImdbScrapeState.countDownTimer = null

                                    CoroutineScope(Dispatchers.Main).launch {
                                        ImdbScrapeState.listener?.onSuccess(data)
                                    }
                                }
                            } else if (!ImdbScrapeState.isReady) {
                                ImdbScrapeState.isLoading = true
                                ImdbScrapeState.countDownTimer?.cancel()
                                ImdbScrapeState.countDownTimer = null

                                CoroutineScope(Dispatchers.Main).launch {
                                    ImdbScrapeState.listener?.onFailure()
                                }
                            }
                        } else if (!ImdbScrapeState.isReady) {
                            ImdbScrapeState.isLoading = true
                            ImdbScrapeState.countDownTimer?.cancel()
                            ImdbScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                ImdbScrapeState.listener?.onFailure()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.i("IMDBScrapper", "onResponse: exception " + e.message)
                        if (!ImdbScrapeState.isReady) {
                            ImdbScrapeState.isLoading = true
                            ImdbScrapeState.countDownTimer?.cancel()
                            ImdbScrapeState.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                ImdbScrapeState.listener?.onFailure()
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
                        // The page JSON carries a nested JSON string, so keys appear with escaped
                        // quotes. The match is on the literal \"file\":\", the value is cut at
                        // "}]", and the escaped quotes are then stripped out.
                        val link = json.substringAfter("\\\"file\\\":\\\"").substringBefore("}]")
                            .replace("\\\"", "", false)
                        Log.i("TedScrapper", "onResponse: link= $link")
                        val thumb = json.substringAfter("\\\"thumb\\\":\\\"").substringBefore("\\\",")
                        Log.i("TedScrapper", "onResponse: thumb= $thumb")
                        // Stored in the shared AppUtils.videoTitle, which the result below reads.
                        AppUtils.videoTitle = json.substringAfter("\\\"title\\\":\\\"").substringBefore("\\\",")
                        Log.i("TedScrapper", "onResponse: videoTitle= ${AppUtils.videoTitle}")
                        // TED always yields exactly one link, labelled "480 ".
                        val data = VideoApiData(
                            "success",
                            "TED",
                            "TED",
                            AppUtils.videoTitle,
                            thumb,
                            "",
                            "",
                            mutableListOf(VideoUrls("480 ", "480 ", "mp4", link))
                        )
                        if (!AppUtils.isReady) {
                            AppUtils.isLoading = true
                            AppUtils.countDownTimer?.cancel()
                            AppUtils.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.listener?.onSuccess(data)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.i("TedScrapper", "onResponse: fail ${e.printStackTrace()}")
                        if (!AppUtils.isReady) {
                            AppUtils.isLoading = true
                            AppUtils.countDownTimer?.cancel()
                            AppUtils.countDownTimer = null

                            CoroutineScope(Dispatchers.Main).launch {
                                AppUtils.listener?.onFailure()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Every site branch reports failure under the same isReady guard that onResponse uses.
     */
    override fun onError(error: RequestError?) {

        when (scraperType) {

            1 -> {

                if (!CursorQueryHelper.isReady) {
                    CursorQueryHelper.isLoading = true
                    CursorQueryHelper.countDownTimer?.cancel()
                    CursorQueryHelper.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        CursorQueryHelper.listener?.onFailure()
                    }

                }
            }

            2 -> {
                if (!ImdbScrapeState.isReady) {
                    ImdbScrapeState.isLoading = true
                    ImdbScrapeState.countDownTimer?.cancel()
                    ImdbScrapeState.countDownTimer = null

                    CoroutineScope(Dispatchers.Main).launch {
                        ImdbScrapeState.listener?.onFailure()
                    }
                }
            }

            else -> {
                error?.printStackTrace()
                Log.i("TedScrapper", "onError: ${error?.printStackTrace()}")

                if (!AppUtils.isReady) {
                    AppUtils.isLoading = true
                    AppUtils.countDownTimer?.cancel()
                    AppUtils.countDownTimer = null


                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.listener?.onFailure()
                    }
                }

            }

        }

    }

    /**
     * This is the method-four extractor. It reports at most one outcome per call, and only while
     * isStopped is false. timedOut is set to true only on success and to false on every failure
     * path.
     */
    suspend fun TiktokExtractor(
        tiktokPostUrl: String
    ) {
        try {

            Log.i("TiktokExtractor", "getTiktokData: Method Four Called")

            val url = "https://api-node-us.tikwm.com/?url=$tiktokPostUrl" + "&sender_device=pc&hd=1"

            val response: GetDataTiktokMethodFour? = tikTokApiServices.getVideoMethodFour(
                url,
                "YOUR_API_KEY",
                "Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
            )

            val links = mutableListOf<VideoUrls>()

            // A null response is reported as failure straight away; there is no further fallback
            // from this method.
            if (response == null) {

                if (!isStopped) {
                    timedOut = false
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        listener?.onFailure()
                    }
                }
                return
            }

            // Links are added in a fixed order: no-watermark, watermarked, then audio. Each is
            // added only when its URL is non-empty. The "480p " and "320kbps " labels are fixed
            // and do not come from the response.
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

            // A response with no usable URL counts as failure, even though title and thumbnail
            // were read.
            if (links.isEmpty()) {

                if (!isStopped) {
                    timedOut = false
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        listener?.onFailure()
                    }
                }
                return
            }

            // videoData is written on the main thread before the listener runs, so onSuccess
            // receives the filled-in object.
            withContext(Dispatchers.Main) {
                videoData = VideoApiData("success", "", "", tiktokTitle, thumb, duration, "", links)
            }

            if (!isStopped) {
                timedOut = true
                timer?.cancel()
                timer = null

                withContext(Dispatchers.Main) {
                    listener?.onSuccess(videoData)
                }
            }

        } catch (e: Throwable) {

            Log.i("TiktokExtractor", "exception Method Four: ${e.message}")

            if (!isStopped) {
                timedOut = false
                timer?.cancel()
                timer = null

                withContext(Dispatchers.Main) {
                    listener?.onFailure()
                }

            }
        }
    }

    /**
     * All TikTok state is shared across every instance and every request, so a new request
     * overwrites the state of the previous one.
     */
    companion object {

        @JvmField
        var timedOut = false

        @JvmField
        var isStopped = false

        @JvmField
        var timer: CountDownTimer? = null

        @JvmField
        var listener: VideoDataListener? = null

        @JvmField
        var videoData: VideoApiData? = null

        /**
         * This must be assigned before either extractor runs, or access throws
         * UninitializedPropertyAccessException. startTiktokMethodOne assigns it.
         */
        lateinit var tikTokApiServices: RetrofitServiceForTiktok

        /**
         * scraperType 0 falls through to the TED branch in onResponse and onError.
         */
        @JvmField
        val defaultInstance = MediaScraper(0)

        /**
         * Method two reports success itself, but never reports failure itself. A null response, no
         * links, or any thrown error all hand over to the method-four extractor, which then
         * applies its own isStopped check.
         */
        @JvmStatic
        suspend fun TiktokExtractorB(
            tiktokPostUrl: String
        ) {
            try {

                Log.i("TiktokExtractor", "getTiktokData: Method Two Called")

                val url =
                    "https://www.tikwm.com/api/?url=$tiktokPostUrl" + "?hd=1"

                val response: GetDataTiktokMethodTwo? =
                    tikTokApiServices.getVideoMethodTwo(
                        url,
                        "com.zhiliaoapp.musically/2023401020 (Linux; U; Android 13; en_US; Pixel 7; Build/TD1A.220804.031; Cronet/58.0.2991.0)"
                    )

                val links = mutableListOf<VideoUrls>()

                // The method-four extractor makes a fresh request for the same post URL.
                if (response == null) {
                    // fall back to method four
                    facebook.TiktokExtractor(tiktokPostUrl)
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
                    facebook.TiktokExtractor(tiktokPostUrl)
                    return
                }

                withContext(Dispatchers.Main) {
                    videoData = VideoApiData("success", "", "", tiktokTitle, thumb, duration, "", links)
                }

                if (!isStopped) {
                    timedOut = true
                    timer?.cancel()
                    timer = null

                    withContext(Dispatchers.Main) {
                        listener?.onSuccess(videoData)
                    }
                }

            } catch (e: Throwable) {
                Log.i("TiktokExtractor", "exception Method Two: ${e.message}")
                facebook.TiktokExtractor(tiktokPostUrl)
            }
        }

        /**
         * Resets the shared state and starts the countdown before any request is launched. It then
         * runs the method-four extractor directly; TiktokExtractorB is not called from here.
         */
        @JvmStatic
        fun startTiktokMethodOne(postUrl: String) {

            Log.i("TiktokExtractor", "getTiktokData: Method One Called")

            // Created first so the lateinit service is set before the background coroutine can use
            // it.
            tikTokApiServices = ApiClient.createTikTokService()

            // Starts from a non-null empty result with no links, so videoData is never null while
            // a request is running.
            videoData = VideoApiData("", "", "", "", "", "", "", arrayListOf())
            // 20000 ms total with a 1000 ms tick.
            timer = ScrapeTimer(20000L, 1000L, 6).start()
            // Cleared after the timer starts, so the extractor can report unless something sets
            // isStopped again.
            isStopped = false
            timedOut = false


            // The network call runs on the IO dispatcher. The extractor switches to the main
            // thread itself for listener calls.
            CoroutineScope(Dispatchers.IO).launch {
                facebook.TiktokExtractor(postUrl)
            }
        }

    }

}
