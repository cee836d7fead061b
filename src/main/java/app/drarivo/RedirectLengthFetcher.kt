package app.drarivo

import android.util.Log
import app.model.BindingHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.UUID
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class RedirectLengthFetcher(
    private val urlRef: Ref.ObjectRef<String>,
    private val data: VideoApiData,
    private val callback: BindingHolder,
) {
    /**
     * Reads urlRef.element at call time and sends a fresh random X-Requested-With value on each
     * call. The header value, or null, goes to the size label (fourth) on the main dispatcher.
     */
    suspend fun fetchLength() {
        var urlConnection: URLConnection? = null
        try {
            val url2 = URL(urlRef.element)
            urlConnection = FirebasePerfUrlConnection.instrument(url2.openConnection()) as java.net.URLConnection?
            urlConnection?.setRequestProperty("Cookie", data.cookie)
            urlConnection?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
            urlConnection!!.connect()
        } catch (e: IOException) {
            Log.i("info", e.toString())
        }
        // This is null when the URL could not be parsed or opened. A failed connect is only
        // logged.
        val length = urlConnection?.getHeaderField("content-length")
        (urlConnection as? java.net.HttpURLConnection)?.disconnect()
        withContext(Dispatchers.Main) { (callback.fourth as android.widget.TextView).text = length }
    }
}
