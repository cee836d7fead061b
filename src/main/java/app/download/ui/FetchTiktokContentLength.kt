/*
 * Opens a connection to the URL held in the shared reference, sending the video's cookie and a
 * fresh random X-Requested-With value, and reads the content-length header. It then disconnects
 * and passes that header text to AnimateTimeText on the main dispatcher.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import android.util.Log
import app.model.BindingHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID
import kotlin.jvm.internal.Ref

// Reads the size the server reports for the file, then hands it to the UI on the main thread
suspend fun fetchTiktokContentLength(urlRef: Ref.ObjectRef<String>, videoData: VideoApiData, binding: BindingHolder) {
    var connection: URLConnection? = null
    try {
        val urk = URL(urlRef.element).openConnection()
        connection = FirebasePerfUrlConnection.instrument(urk) as URLConnection
        connection.setRequestProperty("Cookie", videoData.cookie)
        // A new UUID is generated on every call, so no two requests send the same value.
        connection.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        connection.connect()
    } catch (e: IOException) {
        Log.i("info", e.toString())
    }

    // The value stays null if the URL could not be opened; it is the raw header text, not a parsed
    // number.
    val lengths = connection?.getHeaderField("content-length")
    (connection as? HttpURLConnection)?.disconnect()
    CoroutineLauncher.withContext(Dispatchers.Main, AnimateTimeText(lengths, binding, null))
}
