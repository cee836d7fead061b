/*
 * Asks the server for the size of the file at urlRef.element. It opens a connection that sends the
 * video's cookie and a fresh random UUID header, then reads the content-length header. That value,
 * or null, goes to AnimateTimeTextC on the main thread together with listener.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.model.BindingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal class ContentLengthFetcher(
    private val urlRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val listener: BindingHolder,
) {
    /**
     * Reads the content-length header and passes it, or null, to LoadDrariVoJob on the main
     * thread.
     */
    suspend fun run() {
        var connection: URLConnection? = null
        try {
            val u = URL(urlRef.element)
            connection = FirebasePerfUrlConnection.instrument(u.openConnection()) as URLConnection
            connection?.setRequestProperty("Cookie", videoData.cookie)
            connection?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
            // An IOException here, a malformed URL included, is only logged, and the code goes on
            // to read the header from whatever connection exists.
            connection!!.connect()
        } catch (e: IOException) {
            Log.i("info", e.toString())
        }
        // Null when no connection was opened or the header is absent.
        val str = connection?.getHeaderField("content-length")
        (connection as? HttpURLConnection)?.disconnect()

        CoroutineLauncher.withContext(Dispatchers.Main, AnimateTimeTextC(str, listener, null))
    }
}
