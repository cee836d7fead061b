/*
 * Decides which site-specific lookup to start for a loaded video resource and the fragment's
 * current page. If either URL is a YouTube link, it only hides progress. On pages AppConfig does
 * not report as supported, it probes the URL in videoTitle for its content type; for MP4 or WebM
 * it downloads Reddit videos directly or records the values and shows progress. Otherwise, unless
 * a load is running or searchText equals the page URL, it tests host substrings in a fixed order.
 * The first match returns, and a lookup starts, with isLoading set, only when the path looks like
 * a video page.
 */
package app.home

import android.text.TextUtils
import android.util.Log
import app.config2.AppConfig
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class VideoUrlResolver(
    private val browserFragment: BrowserFragment,
    private val videoUrl: String,
    private val videoTitle: String,
    private val videoName: String
) : SuspendFun {

    override suspend fun run() {
        val youtubeMatcher = Pattern.compile(
            "^(?:https?:)?(?:\\/\\/)?(?:youtu\\.be\\/|(?:www\\.|m\\.)?youtube\\.com\\/(?:watch|v|embed)(?:\\.php)?(?:\\?.*v=|\\/))([a-zA-Z0-9\\_-]{7,15})(?:[\\?&][a-zA-Z0-9\\_-]+=[a-zA-Z0-9\\_-]+)*(?:[&\\/\\#].*)?$",
            2
        ).matcher(videoUrl)

        // The same test runs on the page URL, so a YouTube page counts even when the loaded
        // resource is not a YouTube link.
        val currentUrlMatcher = Pattern.compile(
            "^(?:https?:)?(?:\\/\\/)?(?:youtu\\.be\\/|(?:www\\.|m\\.)?youtube\\.com\\/(?:watch|v|embed)(?:\\.php)?(?:\\?.*v=|\\/))([a-zA-Z0-9\\_-]{7,15})(?:[\\?&][a-zA-Z0-9\\_-]+=[a-zA-Z0-9\\_-]+)*(?:[&\\/\\#].*)?$",
            2
        ).matcher(this.browserFragment.currentUrl)

        if (youtubeMatcher.matches() || currentUrlMatcher.matches()) {
            withContext(Dispatchers.Main) { HideProgressJob(browserFragment, null).invokeSuspend(Unit) }
            return
        }

        val supportedVideoUrl = AppConfig.isSupportedVideoUrl(
            this.browserFragment.currentUrl
        )
        // Starting empty means a failed probe equals neither video type; the variable is later
        // reused to hold the Twitter status id.
        var contentType = ""
        if (!supportedVideoUrl) {
            // Any exception, including a bad URL or the !! on a null connection, is swallowed and
            // leaves contentType empty.
            try {
                val connection = FirebasePerfUrlConnection.instrument(
                    URL(this.videoTitle).openConnection()
                ) as URLConnection?
                connection?.setRequestProperty("Cookie", "")
                connection!!.connect()
                // A missing header becomes empty. Because the comparison below is exact, a value
                // with extra parameters after the type does not match.
                contentType = connection.contentType ?: ""
                (connection as? java.net.HttpURLConnection)?.disconnect()
            } catch (ignored: Exception) {
            }

            if (contentType == "video/mp4" || contentType == "video/webm") {
                Log.i(
                    "datain",
                    "onLoadResource: title:$videoName mp4 video url $videoUrl"
                )
                if (this.browserFragment.currentUrl.contains("www.reddit.com", false)) {
                    this.browserFragment.isLoading = true
                    withContext(Dispatchers.Main) { browserFragment.downloadRedditVideo(videoName, videoUrl) }
                } else {
                    // The probed URL goes to currentTitle and videoName to currentUrl2 before
                    // ShowProgressJob runs, so both are set when progress is shown.
                    this.browserFragment.currentTitle = this.videoTitle
                    this.browserFragment.currentUrl2 = this.videoName
                    withContext(Dispatchers.Main) { ShowProgressJob(browserFragment, null).invokeSuspend(Unit) }
                }
            }
            // Unsupported pages return here whatever the content type and never reach the host
            // checks.
            return
        }

        if (this.browserFragment.isLoading ||
            this.browserFragment.searchText == this.browserFragment.currentUrl
        ) {
            return
        }

        // Every host branch returns whether or not it launches, so a URL containing two host names
        // is handled only by the first one tested.
        if (this.browserFragment.currentUrl.contains("dailymotion.com", ignoreCase = true)) {
            // A blank lastQuery, such as three spaces, trims to length 0, so no lookup starts.
            if (this.browserFragment.lastQuery.trim().length > 0 &&
                this.browserFragment.videoData == null
            ) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { fetchDailymotionPageVideo(browserFragment, videoName) }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("twitter.com", ignoreCase = true)) {
            val groups = Pattern.compile(
                "^https?:\\/\\/twitter\\.com\\/(?:#!\\/)?(\\w+)\\/status(?:es)?\\/(\\d+)(?:\\/.*)?",
                2
            ).matcher(
                this.browserFragment.currentUrl.replace("mobile.", "", false)
                    .replace("www.", "", false)
            )
            // Without a match, contentType stays empty from above; isDigitsOnly("") is true, so
            // only the length check stops the launch.
            if (groups.find()) {
                contentType = groups.group(2)
            }

            if (this.browserFragment.videoData == null) {
                if (TextUtils.isDigitsOnly(contentType)) {
                    if (contentType.trim().length > 0) {
                        this.browserFragment.isLoading = true
                        withContext(Dispatchers.Main) { browserFragment.twitterCoroutine() }
                    }
                }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("vimeo.com", ignoreCase = true)) {
            // Launches only when the element at index 3 (the part after the host) of the slash
            // split is all digits.
            val vimeoId = Logger.getOrNull(
                3,
                this.browserFragment.currentUrl.split("/")
            ) as String? ?: ""
            if (this.browserFragment.videoData == null && TextUtils.isDigitsOnly(vimeoId)) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { browserFragment.vimeoCoroutine() }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("pinterest.com", ignoreCase = true)) {
            val trimmed = this.browserFragment.currentUrl.substringBefore("/?")
                .substringBefore("?")
            val pinId = trimmed.substringAfter("/pin/", trimmed)
                .substringBefore("/")
                .replace("/", "", false)
                .replace("[^0-9]".toRegex(), "")
            if (this.browserFragment.videoData == null &&
                TextUtils.isDigitsOnly(pinId) &&
                pinId.trim().length > 0
            ) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { browserFragment.pinterestCoroutine() }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("ted.com", ignoreCase = true)) {
            // The test is true for /talks/ anywhere in the URL, not only at the start of the path.
            val startsWithTalks = this.browserFragment.currentUrl.contains("/talks/", false)
            if (this.browserFragment.videoData == null && startsWithTalks) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { TedVideoLoader(browserFragment).run() }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("imdb.com", ignoreCase = true)) {
            // The element at index 4 (the id in /video/vi…) must be non-empty and all digits once
            // "vi" is removed.
            val imdbId = Logger.getOrNull(
                4,
                this.browserFragment.currentUrl.substringBefore("/?").substringBefore("?")
                    .split("/")
            ) as String? ?: ""
            if (this.browserFragment.videoData == null &&
                TextUtils.isDigitsOnly(imdbId!!.replace("vi", "", false)) &&
                imdbId.length > 0
            ) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { ImdbVideoLoader(browserFragment).run() }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("bilibili", ignoreCase = true)) {
            // Unlike most hosts, this branch has no videoData check, so any /video/ page past the
            // guard starts a lookup.
            if (this.browserFragment.currentUrl.contains("/video/", false)) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { startBilibiliLookup(browserFragment, videoName) }
            }
            return
        }

        if (this.browserFragment.currentUrl.contains("playeur.com", false) ||
            this.browserFragment.currentUrl.contains("utreon.com", false)
        ) {
            val matcher = Pattern.compile(
                "^https:\\/\\/playeur\\.com/v/[a-zA-Z0-9]*$",
                2
            ).matcher(this.browserFragment.currentUrl)
            if (matcher.matches()) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { startPlayeurLookup(browserFragment) }
            }
            return
        }

        // This is the last check, so a URL matching none of the hosts ends the run with nothing
        // started.
        if (this.browserFragment.currentUrl.contains("aparat.com", ignoreCase = true)) {
            val isAparatVideoPath = this.browserFragment.currentUrl.contains("/v/", false)
            if (this.browserFragment.videoData == null && isAparatVideoPath) {
                this.browserFragment.isLoading = true
                withContext(Dispatchers.Main) { browserFragment.loadAparatVideo(browserFragment.currentUrl) }
            }
        }
    }
}
