/*
 * Reads the content-length header of the URL held in fileSize.element. The request sends the
 * video's cookie and a new random UUID as X-Requested-With. An IOException is only logged; a
 * malformed URL, for example, leaves url null, so contentLength is null. Either way
 * TimerTextUpdateB receives the value and the holder on the main dispatcher.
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

suspend fun fetchContentLengthFromRef(
    fileSize: Ref.ObjectRef<String>,
    videoApiData: VideoApiData,
    holder: BindingHolder
) {
    var url: URLConnection? = null

    try {
        url = FirebasePerfUrlConnection.instrument(URL(fileSize.element).openConnection()) as URLConnection
        url?.setRequestProperty("Cookie", videoApiData.cookie)
        url?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        url.connect()
    } catch (e: IOException) {
        Log.i("info", e.toString())
    }

    // The header is a decimal string such as "1048576", or null when absent or unread; only
    // HttpURLConnection instances are disconnected.
    val contentLength = url?.getHeaderField("content-length")
    (url as? HttpURLConnection)?.disconnect()
    CoroutineLauncher.withContext(Dispatchers.Main, TimerTextUpdateB(contentLength, holder, null))
}
