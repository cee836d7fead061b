/*
 * Opens a connection to the link held in continueLink, sending the page cookie and a random
 * X-Requested-With value. It then reads the content-length header and hands it to
 * UpdateTimerTextAltJob on the main thread to update the card.
 */
package app.home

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

suspend fun fetchLinkContentLength(
    continueLink: Ref.ObjectRef<String>, videoApiData: VideoApiData, holder: BindingHolder
) {
    var mURLConnection: URLConnection? = null
    try {
        mURLConnection = URL(continueLink.element).openConnection()
        mURLConnection =
            FirebasePerfUrlConnection.instrument(mURLConnection) as URLConnection?
        mURLConnection?.setRequestProperty("Cookie", videoApiData.cookie)
        mURLConnection?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())
        mURLConnection?.connect()
    } catch (e: IOException) {
        // Only IOException is caught and logged, and execution still goes on to the header read
        // below.
        Log.i("info", e.toString())
    }
    // This is null when no connection was made or the header is missing, and the raw string is
    // passed on unchanged.
    val formattedFileSize: String? = mURLConnection?.getHeaderField("content-length")
    (mURLConnection as? HttpURLConnection)?.disconnect()
    withContext(Dispatchers.Main) {
        UpdateTimerTextAltJob(
            formattedFileSize, holder, null
        ).invoke(this, null)
    }
}
