/*
 * Opens a connection to the video URL with the API data's cookie attached and reads the
 * content-length response header. It then shows that raw header text in the binding's fourth view.
 * An IOException is only logged, so the view still receives whatever header value is available,
 * possibly null.
 */
package app.download.ui

import android.util.Log
import android.widget.TextView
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

suspend fun fetchContentLength(urls: VideoUrls, apiData: VideoApiData, binding: BindingHolder) {
    var connection: URLConnection? = null
    try {
        val url = URL(urls.url)
        connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection?
        connection?.setRequestProperty("Cookie", apiData.cookie)
        connection?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        connection!!.connect()
    } catch (e: IOException) {
        Log.i("info", "$e")
    }
    val size: String? = connection?.getHeaderField("content-length")
    (connection as? HttpURLConnection)?.disconnect()
    // The network steps run on the caller's dispatcher; only the view update switches to the main
    // thread.
    withContext(Dispatchers.Main) {
        (binding.fourth as TextView).text = size
    }

}
