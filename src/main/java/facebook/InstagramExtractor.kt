/*
 * Finds one Instagram post by its media id and publishes its media links to a listener.
 * startExtraction resets the shared state, starts a 20-second RequestTimeoutTimer with task 4 and
 * loads the post in a WebView. fetchVideos then requests the first GraphQL timeline page, and
 * fetchNextPage follows end cursors page by page until an edge's id equals targetMediaId. The
 * finalized and timerExpired flags, shared with the timer, let only one side report: the extractor
 * reports a result, the timer reports a timeout. When nothing is found and pendingUrl is set,
 * launchPendingFetch takes over instead of reporting failure.
 */
package facebook

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import video.downloader.fastdownloader.download.api.instagramApi.CommonInstagramApi
import video.downloader.fastdownloader.download.api.instagramApi.RetrofitServiceForInstagramApi
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo.InstagramModelBackupTwo
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import webclient.InstagramWebViewClient

object InstagramExtractor {

    /**
     * The three session strings are cleared at the start of every extraction so that values from a
     * previous post never carry over.
     */
    var sessionToken: String = ""
    var sessionCookie: String = ""
    var sessionReferer: String = ""

    /**
     * finalized is set only when a post was reported as found; timerExpired is set by
     * RequestTimeoutTimer task 4. Each reporting path checks timerExpired first.
     */
    var finalized: Boolean = false
    var timerExpired: Boolean = false
    var timeoutTimer: CountDownTimer? = null
    lateinit var foundListener: OnVideoParsed
    var videoData: VideoApiData? = null
    /**
     * This may only be read after a found result. While videoData is still null, the !! throws a
     * NullPointerException.
     */
    val dataResponse: VideoApiData get() = videoData!!
    /**
     * When this is non-empty, a failed timeline search hands over to launchPendingFetch with
     * pendingUrl and pendingName instead of reporting "not found".
     */
    var pendingUrl: String = ""
    var pendingName: String = ""
    /**
     * The paging loops compare each timeline node id with this value. Until it matches, paging
     * goes on.
     */
    var targetMediaId: String = ""
    var lastMediaId: String = ""
    /**
     * pagingDone becomes true only on a match. endCursor holds the cursor of the next page, or ""
     * when there is no next page.
     */
    var pagingDone: Boolean = false
    var endCursor: String = ""
    /**
     * RequestTimeoutTimer reads this to decide whether to dismiss the progress dialog when it
     * times out.
     */
    var showProgress: Boolean = true

    // WebView of the most recent extraction; destroyed when the next extraction starts.
    private var lastWebView: WebView? = null


    /**
     * Call this first. It clears the state that fetchVideos and fetchNextPage read, then arms the
     * timeout before any request starts.
     */
    fun startExtraction(context: Context, postUrl: String, shouldShowProgress: Boolean) {
        this.showProgress = shouldShowProgress
        sessionToken = ""
        sessionCookie = ""
        sessionReferer = ""
        pendingUrl = ""
        pendingName = ""
        targetMediaId = ""
        lastMediaId = ""
        pagingDone = false
        endCursor = ""

        // This is 20 seconds with a 1-second tick. Task 4 sends onFinish to this extractor's
        // timeout handling.
        timeoutTimer = RequestTimeoutTimer(20000L, 1000L, 4).start()
        timerExpired = false
        finalized = false

        // The previous WebView is destroyed before a new one is created, so only one extraction
        // page stays alive at a time.
        lastWebView?.destroy()
        val webView = WebView(context)
        lastWebView = webView
        webView.clearCache(true)
        webView.clearHistory()
        webView.loadUrl(postUrl)
        webView.settings.javaScriptEnabled = true
        webView.settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 6.0.1; SM-G935T Build/MMB29M; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/51.0.2704.81 Mobile Safari/537.36 Instagram 37.0.0.21.97 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US Android (19/4.4.2; 240dpi; 480x782; LGE/lge; LG-D331; luv80ss; mt6582; es_VE; 98288237)"
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = InstagramWebViewClient(postUrl, 2)
    }

    /**
     * This starts the fallback download on an IO coroutine and does not wait for it, so the caller
     * returns at once.
     */
    fun launchPendingFetch(templateUrl: String, mediaId: String) {
        CoroutineScope(Dispatchers.IO).launch { byteRangeDownloader(templateUrl, mediaId) }
    }

    // Loads the following page of the user's timeline and keeps paging until targetMediaId is found
    suspend fun fetchNextPage(
        docId: String,
        userId: String,
        cursor: String,
    ) {
        // The variables part is URL-encoded JSON that asks for the user's 24 timeline items after
        // the given cursor.
        val url =
            SiteHosts.instagram + "graphql/query/?doc_id=$docId&variables=%7B%22id%22%3A%$userId%22%2C%22first%22%3A24%2C%22after%22%3A%22$cursor%22%7D"
        val instagramInterface: RetrofitServiceForInstagramApi = CommonInstagramApi.extractInstagramUrl()
        val response: Response<InstagramModelBackupTwo>? = fetchResponse(instagramInterface, url)

        // A failed request (fetchResponse returned null) ends the search. The pending fetch takes
        // precedence; otherwise "not found" is reported on the main thread, unless the timer has
        // already expired.
        if (response == null) {
            if (pendingUrl.length > 0) launchPendingFetch(pendingUrl, pendingName)
            else if (!timerExpired) {
                finalized = false
                timeoutTimer?.cancel(); timeoutTimer = null
                withContext(Dispatchers.Main) { instagramVideoNotFoundNotifier() }
            }
            return
        }

        // The safe calls turn a missing body, data or user into a null edgeData. That falls
        // through to the paging decision below.
        val edgeData = response.body()?.data?.user?.edge_owner_to_timeline_media

        if (edgeData != null) {
            val edges = edgeData.edges
            if (edges != null) {
                for (edge in edges) {
                    // Only the matching node produces links. Every node that does not match copies
                    // the page's cursor state instead.
                    if (targetMediaId == edge.node.id) {
                        val urlList: ArrayList<VideoUrls> = ArrayList()
                        // A node with no media_preview counts as a multi-item post, and its links
                        // come from the sidecar children.
                        val isMultiple = edge.node.media_preview == null
                        val thumbnailUrl = edge.node.display_url

                        if (isMultiple) {
                            // Labels carry a 1-based index. For children that are video, image,
                            // video, the labels are "HD-1", "JPG-2", "HD-3".
                            for ((idx, child) in edge.node.edge_sidecar_to_children.edges.withIndex()) {
                                if (child.node.is_video) {
                                    urlList.add(VideoUrls("HD", "HD" + "-" + (idx + 1), "mp4", child.node.video_url))
                                } else {
                                    urlList.add(VideoUrls("JPG", "JPG" + "-" + (idx + 1), "jpg", child.node.display_url))
                                }
                            }
                        } else if (edge.node.is_video) {
                            urlList.add(VideoUrls("HD", "HD", "mp4", edge.node.video_url))
                        } else {
                            urlList.add(VideoUrls("JPG", "JPG", "jpg", edge.node.display_url))
                        }

                        // videoData is assigned on the main thread, before the found notifier runs
                        // there. The id looks like "<nodeId>_instagram".
                        withContext(Dispatchers.Main) { videoData = VideoApiData("success", "instagram", "instagram", edge.node.id + "_instagram", thumbnailUrl, "", "", urlList, false, isMultiple) }

                        endCursor = ""
                        // This stops the paging decision after the loop. The return right below
                        // already ends this call.
                        pagingDone = true
                        if (!timerExpired) {
                            finalized = true
                            timeoutTimer?.cancel(); timeoutTimer = null
                            withContext(Dispatchers.Main) { instagramVideoFoundNotifier() }
                        }
                        return
                    } else if (edgeData.page_info.has_next_page) {
                        pagingDone = false
                        endCursor = edgeData.page_info.end_cursor
                    } else {
                        endCursor = ""
                    }
                }
            }
        }

        if (!pagingDone) {
            // Paging recurses once per page and stops as soon as the timer has expired, so no new
            // requests start after a timeout.
            if (endCursor.length > 0 && !timerExpired) {
                fetchNextPage(docId, userId, endCursor)
                return
            }
            if (pendingUrl.length > 0) launchPendingFetch(pendingUrl, pendingName)
            else if (!timerExpired) {
                finalized = false
                timeoutTimer?.cancel(); timeoutTimer = null
                withContext(Dispatchers.Main) { instagramVideoNotFoundHandler() }
            }
        }
    }


    // Runs the first timeline query and continues with fetchNextPage while more pages exist
    suspend fun fetchVideos(docId: String, variables: String, userId: String) {
        // The caller supplies variables already encoded, so this first page can use any query
        // variables. Later pages use fetchNextPage's fixed format.
        val url =
            SiteHosts.instagram + "graphql/query/?doc_id=$docId&variables=$variables"
        val instagramInterface: RetrofitServiceForInstagramApi = CommonInstagramApi.extractInstagramUrl()
        val response: Response<InstagramModelBackupTwo>? = fetchResponse(instagramInterface, url)

        if (response == null) {
            if (pendingUrl.length > 0) launchPendingFetch(pendingUrl, pendingName)
            else if (!timerExpired) {
                finalized = false
                timeoutTimer?.cancel(); timeoutTimer = null
                withContext(Dispatchers.Main) { instagramVideoNotFoundReporter() }
            }
            return
        }

        val edgeData = response.body()?.data?.user?.edge_owner_to_timeline_media

        if (edgeData != null) {
            val edges = edgeData.edges
            if (edges != null) {
                for (edge in edges) {
                    if (targetMediaId == edge.node.id) {
                        val urlList: ArrayList<VideoUrls> = ArrayList()
                        val isMultiple = edge.node.media_preview == null
                        val thumbnailUrl = edge.node.display_url

                        if (isMultiple) {
                            for ((idx, child) in edge.node.edge_sidecar_to_children.edges.withIndex()) {
                                if (child.node.is_video) {
                                    urlList.add(VideoUrls("HD", "HD" + "-" + (idx + 1), "mp4", child.node.video_url))
                                } else {
                                    urlList.add(VideoUrls("JPG", "JPG" + "-" + (idx + 1), "jpg", child.node.display_url))
                                }
                            }
                        } else if (edge.node.is_video) {
                            urlList.add(VideoUrls("HD", "HD", "mp4", edge.node.video_url))
                        } else {
                            urlList.add(VideoUrls("JPG", "JPG", "jpg", edge.node.display_url))
                        }

                        withContext(Dispatchers.Main) { videoData = VideoApiData("success", "instagram", "instagram", edge.node.id + "_instagram", thumbnailUrl, "", "", urlList, false, isMultiple) }

                        endCursor = ""
                        pagingDone = true
                        if (!timerExpired) {
                            finalized = true
                            timeoutTimer?.cancel(); timeoutTimer = null
                            withContext(Dispatchers.Main) { instagramVideoFoundReporter() }
                        }
                        return
                    } else if (edgeData.page_info.has_next_page) {
                        pagingDone = false
                        endCursor = edgeData.page_info.end_cursor
                    } else {
                        endCursor = ""
                    }
                }
            }
        }

        // Unlike fetchNextPage, this first call moves on to the next page without checking
        // timerExpired. That check happens before each further page.
        if (!pagingDone) {
            if (endCursor.length > 0) {
                fetchNextPage(docId, userId, endCursor)
            } else if (pendingUrl.length > 0) {
                launchPendingFetch(pendingUrl, pendingName)
            } else if (!timerExpired) {
                finalized = false
                timeoutTimer?.cancel(); timeoutTimer = null
                withContext(Dispatchers.Main) { instagramVideoNotFoundHandler() }
            }
        }
    }

    /**
     * One GraphQL page with the headers of the page the WebView showed; null when the call fails.
     */
    private suspend fun fetchResponse(api: RetrofitServiceForInstagramApi, url: String): Response<InstagramModelBackupTwo>? =
        try {
            // The request sends USER_AGENT and fixed instagram.com strings. Any exception, network
            // or parsing, becomes null, and callers treat null as "no response".
            api.extractInstagramUrlsBackupTwo(url, USER_AGENT, "https://www.instagram.com", "https://www.instagram.com/", "www.instagram.com")
        } catch (e: Exception) {
            null
        }

    /**
     * This is the same user-agent string that startExtraction sets on the WebView.
     */
    private const val USER_AGENT =
        "Mozilla/5.0 (Linux; Android 6.0.1; SM-G935T Build/MMB29M; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/51.0.2704.81 Mobile Safari/537.36 Instagram 37.0.0.21.97 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; en_US Android (19/4.4.2; 240dpi; 480x782; LGE/lge; LG-D331; luv80ss; mt6582; es_VE; 98288237)"
}
