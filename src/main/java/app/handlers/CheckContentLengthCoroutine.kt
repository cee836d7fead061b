/*
 * Opens a connection to the video's url, sending the api data's cookie and a freshly generated
 * UUID as the X-Requested-With header, then reads the content-length header and hands it with the
 * binding holder to TimerTextUpdateC on the main dispatcher. A failure to open or connect is only
 * logged, so the main-thread step still runs.
 */
package app.handlers

import app.download.ui.TimerTextUpdateC
import app.coroutine.CoroutineLauncher
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.BindingHolder
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/** Connects to the video url and passes its content-length header on to the main thread. */
suspend fun checkContentLength(urls: VideoUrls, data: VideoApiData, target: BindingHolder) {
    var urlConnection: URLConnection? = null
    try {
        // A malformed url throws here as an IOException (MalformedURLException), which leaves
        // urlConnection null.
        urlConnection = FirebasePerfUrlConnection.instrument((URL(urls.url).openConnection())) as URLConnection
        if (urlConnection != null) {
            urlConnection.setRequestProperty("Cookie", data.cookie)
        }
        if (urlConnection != null) {
            urlConnection.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        }
        urlConnection.connect()
    } catch (e: IOException) {
        Log.i("info", e.toString())
    }
    // Null when no connection was opened or the header is absent; the value stays a raw string
    // here.
    val contentLength = urlConnection?.getHeaderField("content-length")
    (urlConnection as? HttpURLConnection)?.disconnect()
    CoroutineLauncher.withContext(Dispatchers.Main, TimerTextUpdateC(contentLength, target, null))
}
