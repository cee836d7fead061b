/*
 * Opens a connection to the URL held in urlRef, sending the API cookie and a random
 * X-Requested-With value. It then reads the content-length header and disconnects. The header
 * value, which may be null, goes to AnimateTimeTextC on the main thread.
 */
package app.handlers

import app.download.ui.AnimateTimeTextC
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
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * Reads the content length of the URL and hands it to CounterTextTask on the main thread.
 */
class PreviewImageCoroutine(
    private val urlRef: Ref.ObjectRef<String>,
    private val apiData: VideoApiData,
    private val repository: BindingHolder
) {
    suspend operator fun invoke() {
        var conn: URLConnection? = null

        try {
            val url = URL(urlRef.element)
            conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            conn?.setRequestProperty("Cookie", apiData.cookie)
            // A new UUID is generated on every call.
            conn?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
            conn.connect()
        } catch (e: IOException) {
            // The failure is only logged; execution continues, so the header read below still
            // runs.
            Log.i("info", e.toString())
        }
        
        // Null when the header is absent or no connection was opened; the value is passed on as a
        // string, unparsed.
        val length = conn?.getHeaderField("content-length")
        (conn as? HttpURLConnection)?.disconnect()

        CoroutineLauncher.withContext(Dispatchers.Main, AnimateTimeTextC(length, repository, null))
    }
}
