package app.download.ui

import android.util.Log
import app.coroutine.CoroutineLauncher
import app.model.BindingHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class VideoUrlTask(
    private val urls: VideoUrls,
    private val videoData: VideoApiData,
    private val metadataRepo: BindingHolder
) : suspend () -> Unit {

    /**
     * Opens the video URL only to read its content-length header, then passes that value to
     * metadataRepo on the main dispatcher.
     */
    override suspend fun invoke() {
        var conn: URLConnection? = null
        // A malformed URL or a failed open or connect is an IOException. It is logged, and
        // execution continues with conn possibly still null.
        try {
            // Initialize a URLConnection
            conn = FirebasePerfUrlConnection.instrument(URL(urls.url).openConnection()) as URLConnection

            // Set request headers
            conn?.setRequestProperty("Cookie", videoData.cookie)
            // Each request sends a freshly generated random UUID in this header.
            conn?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())

            // Try to establish the connection
            conn.connect()
        } catch (e: IOException) {
            // Log IO exceptions
            Log.i("info", e.toString())
        }

        // Get content length
        val contentLength: String? = conn?.getHeaderField("content-length")
        (conn as? HttpURLConnection)?.disconnect()

        // Update metadata on the main thread
        // contentLength is null when conn is null or the header is absent.
        CoroutineLauncher.withContext(Dispatchers.Main, TimerTextUpdateC(contentLength, metadataRepo, null))
    }
}
