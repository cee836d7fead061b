/*
 * Holds state shared by the platform fetches and FetchTimeoutTimer. Each start method resets
 * isDone and fetchActive, starts a new timer named for its platform, then does the network work on
 * an IO coroutine. Instagram and Facebook hand off to SnapInstagramFetch and SnapFacebookFetch,
 * while TikTok and Twitter call apiService directly and switch to the main thread for the result
 * or failure handler. If a timer finishes while fetchActive is still false, FetchTimeoutTimer
 * reports an error to that platform's listener, dismissing the progress dialog first when
 * dismissDialogOnFinish is true.
 */
package facebook

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.snap.ApiServiceSnapURL

/**
 * Shared state and fetch methods for social platform API fetches (Instagram, TikTok, Twitter, Facebook).
 */
object SnapFetchState {
    /**
     * Each start method sets this to false, so a timeout error is suppressed only if something
     * sets it back to true before the 20 seconds run out.
     */
    var fetchActive: Boolean = false
    var isDone: Boolean = false
    /**
     * Alias for isDone: reading or writing either one affects both.
     */
    var isStopped: Boolean
        get() = isDone
        set(value) { isDone = value }
    var timer: CountDownTimer? = null
    /**
     * Read by FetchTimeoutTimer.onFinish; startInstagramFetch sets it to false, and the other
     * start methods set it to true.
     */
    var dismissDialogOnFinish: Boolean = true

    // Platform listener callbacks
    lateinit var foundListenerInstagram: InstagramSnapListener
    /**
     * Alias for foundListenerInstagram, so reading it before either is assigned throws.
     */
    var instagramListener: InstagramSnapListener
        get() = foundListenerInstagram
        set(value) { foundListenerInstagram = value }
    lateinit var foundListenerTiktok: TiktokSnapListener
    lateinit var foundListenerTwitter: TwitterSnapListener
    lateinit var foundListenerFacebook: FacebookSnapListener

    /**
     * Created on first access from ApiServiceProvider.snapService and reused after that.
     */
    val apiService: ApiServiceSnapURL by lazy { ApiServiceProvider.snapService }

    /**
     * Fetches Instagram data.
     *
     * @param url the Instagram video URL to extract
     * @param token the API token
     */
    fun startInstagramFetch(url: String, token: String) {
        dismissDialogOnFinish = false
        isDone = false
        fetchActive = false
        // Overwrites timer with the newly started one, and each start does the same for its own
        // platform.
        timer = FetchTimeoutTimer("instagram").also { it.start() }

        CoroutineScope(Dispatchers.IO).launch {
            SnapInstagramFetch(url, token).run()
        }
    }

    /**
     * Fetches TikTok data.
     */
    fun startTiktokFetch(url: String, token: String) {
        dismissDialogOnFinish = true
        isDone = false
        fetchActive = false
        timer = FetchTimeoutTimer("tiktok").also { it.start() }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val urll = ApiConstants.snapBaseUrl + "v1/tiktok?url=$url"
                val resultt = apiService.requestSnapTiktok(
                    appId = "YOUR_SNAPX_APP_ID",
                    appToken = token,
                    userAgent = "Ktor client",
                    host = "api.snapx.info",
                    contentType = "application/json; charset=utf-8",
                    url = urll
                )

                // Only the exact, case-sensitive status string 100 counts as success. A null
                // result throws at !!, and like any other failure it ends in TiktokStopCoroutine
                // on the main thread.
                if (resultt!!.status.equals("100", ignoreCase = false)) {
                    withContext(Dispatchers.Main) { stopTiktokFetch(resultt) }
                } else {
                    withContext(Dispatchers.Main) { TiktokStopCoroutine()() }
                }
            } catch (_: Throwable) {
                withContext(Dispatchers.Main) { TiktokStopCoroutine()() }
            }
        }
    }

    /**
     * Fetches Twitter data.
     */
    fun startTwitterFetch(url: String, token: String) {
        dismissDialogOnFinish = true
        isDone = false
        fetchActive = false
        timer = FetchTimeoutTimer("twitter").also { it.start() }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val urll = ApiConstants.snapBaseUrl + "v1/twitter?url=$url"
                val resultt = apiService.requestSnapTwitter(
                    appId = "YOUR_SNAPX_APP_ID",
                    appToken = token,
                    userAgent = "Ktor client",
                    host = "api.snapx.info",
                    contentType = "application/json; charset=utf-8",
                    url = urll
                )

                // Success means status_code is 0; any other code, a null result or a thrown error
                // runs TwitterStopCoroutine on the main thread instead.
                if (resultt!!.status_code == 0) {
                    withContext(Dispatchers.Main) { TwitterResultCoroutine(resultt)() }
                } else {
                    withContext(Dispatchers.Main) { TwitterStopCoroutine()() }
                }
            } catch (_: Throwable) {
                withContext(Dispatchers.Main) { TwitterStopCoroutine()() }
            }
        }
    }

    /**
     * Fetches Facebook data.
     */
    fun startFacebookFetch(url: String, token: String) {
        dismissDialogOnFinish = true
        isDone = false
        fetchActive = false
        timer = FetchTimeoutTimer("facebook").also { it.start() }

        CoroutineScope(Dispatchers.IO).launch {
            SnapFacebookFetch(url, token).run()
        }
    }
}
