/*
 * Opens a connection to the video URL with the video's cookie and reads the content-length header.
 * It then disconnects and passes the header value to TimerTextUpdateD on the main dispatcher. An
 * IOException is logged and the flow continues. Whenever no connection was created or the header
 * is absent, the value passed on is null.
 */
package app.handlers

import app.download.ui.TimerTextUpdateD
import app.coroutine.CoroutineLauncher
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.model.BindingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

internal class VideoContentLengthFetchTask(
    private val urls: VideoUrls,
    private val data: VideoApiData,
    private val binding: BindingHolder
) {
    suspend fun run() {
        // Stays null if URL parsing or openConnection throws. For example, a malformed URL raises
        // MalformedURLException, an IOException, so the length passed on is null.
        var connection: URLConnection? = null
        try {
            // The connection is wrapped by Firebase Performance so that its network timing is
            // recorded.
            connection = FirebasePerfUrlConnection.instrument(URL(urls.url).openConnection()) as URLConnection
            if (connection != null) {
                connection.setRequestProperty("Cookie", data.cookie)
            }
            connection.connect()
        } catch (e: IOException) {
            Log.i("info", e.toString())
        }
        // The header lookup here is case-insensitive, and it gives null when the server sent no
        // such header.
        val contentLength: String? = if (connection === null) null else connection.getHeaderField("content-length")
        (connection as? HttpURLConnection)?.disconnect()
        // The header value is passed as a string. A null value reaches TimerTextUpdateD unchanged.
        CoroutineLauncher.withContext(Dispatchers.Main, TimerTextUpdateD(contentLength, binding, null))
    }
}
