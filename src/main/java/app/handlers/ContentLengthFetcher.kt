/*
 * Looks up the size of a remote file without reading its body. It opens a connection to the URL
 * held in the shared reference, sends the video data's cookie and a random X-Requested-With value,
 * reads the content-length header, and then hands that value to the main dispatcher.
 */
package app.handlers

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

class ContentLengthFetcher(
    private val urlRef: Ref.ObjectRef<String?>,
    private val data: VideoApiData,
    private val activity: BindingHolder
) {
    suspend fun fetch() {
        var urlConnection: URLConnection? = null

        try {
            val url = URL(urlRef.element)
            urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection

            urlConnection.setRequestProperty("Cookie", data.cookie)
            urlConnection.setRequestProperty(
                "X-Requested-With",
                UUID.randomUUID().toString()
            )
            urlConnection.connect()
        } catch (e1: IOException) {
            Log.i("info", e1.toString())
        }

        val s = urlConnection?.getHeaderField("content-length")
        (urlConnection as? HttpURLConnection)?.disconnect()
        // The size is handed on to the main thread.
        withContext(Dispatchers.Main, ContentLengthCallback(s, activity, null))
    }
}
