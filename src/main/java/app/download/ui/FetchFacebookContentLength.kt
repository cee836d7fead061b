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

/**
 * Mevcut URL'nin içerik uzunluğunu (content-length) alır.
 * - Bağlantı FirebasePerf enstrümantasyonlu URLConnection ile açılır.
 * - Bulunan içerik uzunluğunu ana thread'de ListCoroutine(contentLength, binding) ile UI'ya taşır.
 */
suspend fun fetchFacebookContentLength(
    selectedUrlData: VideoUrls,
    data: VideoApiData,
    binding: BindingHolder
) {
    // Stays null if URL creation or openConnection throws, which the null-safe calls below rely
    // on.
    var urlConnection: URLConnection? = null

    try {
        // FirebasePerf wrapper ile
        urlConnection = FirebasePerfUrlConnection.instrument(URL(selectedUrlData.url).openConnection()) as URLConnection

        // Cookie header
        urlConnection?.setRequestProperty("Cookie", data.cookie)

        // Her istek için rastgele bir X-Requested-With değeri
        urlConnection?.setRequestProperty("X-Requested-With", UUID.randomUUID().toString())

        urlConnection.connect()
    } catch (e: IOException) {
        // An IOException from opening or connecting is only logged, and execution goes on to the
        // header read.
        Log.i("info", e.toString())
    }

    // Null when no connection object was created or the response has no content-length header; the
    // null is still passed on.
    val contentLength: String? = urlConnection?.getHeaderField("content-length")
    (urlConnection as? HttpURLConnection)?.disconnect()

    // Sonucu ana thread'de UI'ya taşı
    // Runs TimerTextUpdateA on the main thread, whatever dispatcher called this function.
    CoroutineLauncher.withContext(Dispatchers.Main, TimerTextUpdateA(contentLength, binding, null))
}
