/*
 * Reads the size of a remote video from the URL currently held in a shared reference. It opens an
 * instrumented connection carrying the cookie from VideoApiData and a random UUID as
 * X-Requested-With. It then takes the content-length header and disconnects, and it hands that
 * value, possibly null, to ElapsedTimeUpdater on the main dispatcher.
 */
package app.download.ui2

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal class FetchContentLengthFromRefTask(
    private val urlRef: Ref.ObjectRef<String?>,
    private val data: VideoApiData,
    private val listener: BindingHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var httpUrlConnection: URLConnection? = null

        try {
            // The Ref is read when the task runs, so it uses whatever URL was stored last.
            httpUrlConnection = FirebasePerfUrlConnection.instrument(URL(this.urlRef.element).openConnection()) as URLConnection
            httpUrlConnection?.apply {
                setRequestProperty("Cookie", data.cookie)
                setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
                connect()
            }
        } catch (e: IOException) {
            // Connection failures are only logged and not rethrown, so the main-thread update
            // below still runs.
            Log.i("info", "$e")
        }

        // The header arrives as text such as "1048576" bytes. It is null when there is no
        // connection or the server sent no length.
        val contentLength = httpUrlConnection?.getHeaderField("content-length")
        (httpUrlConnection as? HttpURLConnection)?.disconnect()
        CoroutineLauncher.withContext(Dispatchers.Main, ElapsedTimeUpdater(contentLength, this.listener, null))
    }
}
