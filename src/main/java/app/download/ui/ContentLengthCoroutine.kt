/*
 * Opens a connection to the video URL with the item's cookie and a fresh random X-Requested-With
 * value, and reads the content-length response header. It then passes that text, or null when
 * nothing was read, to AnimateTimeTextB with the binding on the main dispatcher.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import android.util.Log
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

suspend fun contentLengthCoroutine(urls: VideoUrls, data: VideoApiData, binding: BindingHolder) {
    var conn: URLConnection? = null
    try {
        // A malformed URL throws MalformedURLException, which is an IOException, so it is logged
        // below and conn stays null.
        val url = URL(urls.url)
        conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection?
        conn?.setRequestProperty("Cookie",data.cookie)
        conn?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        conn!!.connect()
    } catch (e: IOException) {
        Log.i("info", e.toString())
    }
    // This is read after the try so that a failed connect still reaches the UI step. The value is
    // raw header text such as "1048576", not a number.
    val mFileSize = conn?.getHeaderField("content-length")
    (conn as? HttpURLConnection)?.disconnect()
    CoroutineLauncher.withContext(Dispatchers.Main, AnimateTimeTextB(mFileSize, binding, null))
}
