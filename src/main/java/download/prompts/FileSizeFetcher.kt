/*
 * Reads the content-length header of a video URL, sending the video's cookie, and writes the raw
 * header text into the TextView held in callback.fourth on the main thread.
 */
package download.prompts

import android.util.Log
import app.model.BindingHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class FileSizeFetcher(val urls: VideoUrls, val videoData: VideoApiData, val callback: BindingHolder) {

    suspend fun fetchFileSize() {
        var conn: URLConnection? = null
        try {
            conn = FirebasePerfUrlConnection.instrument(URL(urls.url).openConnection()) as URLConnection?
            conn?.setRequestProperty("Cookie", videoData.cookie)
            conn!!.connect()
        } catch (c: IOException) {
            Log.i("info",c.toString())
        }

        // The value is the header string as sent, e.g. "1048576", not a formatted size; if
        // openConnection threw, conn stays null and so does this.
        val contentLength = conn?.getHeaderField("content-length")
        (conn as? HttpURLConnection)?.disconnect()

        // Only the view update moves to Dispatchers.Main; the blocking connection above runs on
        // the caller's dispatcher.
        withContext(Dispatchers.Main){
            (callback.fourth as android.widget.TextView).text = contentLength
        }
    }
}
