/*
 * Looks up a remote file's size for display. It opens one connection to the video URL carrying the
 * API cookie, then writes the raw content-length header into a text view on the main thread.
 * Failures are logged and leave the label set to null.
 */
package app.drarivo

import android.util.Log
import app.model.BindingHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class UrlLengthFetcher(
    private val urls: VideoUrls,
    private val data: VideoApiData,
    private val callback: BindingHolder,
) {
    /**
     * Opens urls.url with data.cookie and passes the content-length header, or null, to
     * the size label (fourth) on the main dispatcher.
     */
    suspend fun fetchLength() {
        var urlConnection: URLConnection? = null
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it is
            // logged and the label gets null.
            val url = URL(urls.url)
            urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as java.net.URLConnection?
            urlConnection?.setRequestProperty("Cookie", data.cookie)
            // The !! throws NullPointerException if the instrumented connection is null; the
            // IOException catch does not handle that.
            urlConnection!!.connect()
        } catch (e: IOException) {
            Log.i("info", e.toString())
        }
        val contentLength = urlConnection?.getHeaderField("content-length")
        (urlConnection as? java.net.HttpURLConnection)?.disconnect()
        // The view must be updated on the main thread. The header text, such as "1048576", is
        // shown unformatted.
        withContext(Dispatchers.Main) { (callback.fourth as android.widget.TextView).text = contentLength }
    }
}
