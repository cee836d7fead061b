/*
 * Fetches the content-length header for the URL held in urlRef at call time, sending the video's
 * cookie, and shows the raw value in the TextView held in callback.fourth on the main thread.
 */
package download.prompts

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

class HeaderFileSizeFetcher(val urlRef: Ref.ObjectRef<String>, val videoData: VideoApiData, val callback: BindingHolder) {

    suspend fun fetchFileSize() {
        var conn: URLConnection? = null
        try {
            conn = FirebasePerfUrlConnection.instrument(URL(urlRef.element).openConnection()) as URLConnection?
            conn?.setRequestProperty("Cookie", videoData.cookie)
            // A new UUID is generated on each call, so no two requests send the same
            // X-Requested-With value.
            conn?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
            conn!!.connect()
        } catch (c: IOException) {
            Log.i("info",c.toString())
        }

        // An IOException from opening or connecting is only logged; if it was thrown before conn
        // was assigned, this is null and the TextView receives null.
        val contentLength = conn?.getHeaderField("content-length")
        (conn as? HttpURLConnection)?.disconnect()

        withContext(Dispatchers.Main){
            (callback.fourth as android.widget.TextView).text = contentLength
        }
    }
}
