// The SDK roles of tasks.DispatchTask that R8 merged into it (types 1-6 and the default of run()): a public-key fetch,
// AppLovin mediation and layout callbacks, Vungle's MRAID script download, BidMachine's audio sink and InMobi's web view
// task, each built by its SDK with that type. The app builds only type 0 (the video push notification), and the stand-in
// SDKs build none of these. Kept out of the build (stayout-start.txt); the lines are the ones moved from DispatchTask.kt
// (run() sent types 1-6 and any other type to these methods).
package tasks

import security.AdErrorFactory
import android.app.Activity
import android.media.AudioTrack
import android.os.Handler
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import com.applovin.impl.X2_2
import com.applovin.impl.he
import com.applovin.impl.ka_2
import com.applovin.impl.la_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g_2
import com.applovin.impl.x4_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.inmobi.media.V1
import com.inmobi.media.a2_2
import com.inmobi.media.b2_2
import com.vungle.ads.internal.downloader.Downloader
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.MraidJsLoader
import com.vungle.ads.internal.model.AdPayload
import com.vungle.ads.internal.util.PathProvider
import io.bidmachine.media3.common.util.ConditionVariable
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

    /**
     * The key id is stored in first and the result holder in second, the reverse of the parameter
     * order; fetchPublicKey reads them in that stored order.
     */
    constructor(url: URL?, result: Ref.ObjectRef<Any?>?, kid: String?, lock: ReentrantLock?, condition: Condition?) : this(url, kid, result, lock, condition, 1)
            1 -> fetchPublicKey()
            2 -> runJsonCallback()
            3 -> runMediationService()
            4 -> runLayoutCallback()
            5 -> runMraidJsDownload()
            6 -> runAudioSinkTask()
            else -> runWebViewTask()
    // Any type outside 0 to 6 falls through to the web view task.

    // Reads the JSON at the URL, stores the value for the key id and wakes the waiting thread.
    private fun fetchPublicKey() {
        val url = receiver as URL
        @Suppress("UNCHECKED_CAST")
        val result = second as Ref.ObjectRef<Any?>
        val kid = first as String
        val lock = third as ReentrantLock
        url.openConnection().let {
            val urlConnection = FirebasePerfUrlConnection.instrument(it) as HttpURLConnection
            try {
                urlConnection.inputStream.let { inp ->
                    val response = inp.bufferedReader(Charsets.UTF_8).readText()
                    // The stream is closed as soon as the full body has been read.
                    urlConnection.inputStream.close()

                    val jsonObject = JSONObject(response)
                    result.element = jsonObject.optString(kid)
                }
            } catch (e: Exception) {
                val tag = AdErrorFactory::class.java.name
                Log.d(tag, e.message ?: "Error getting public key")
            } finally {
                urlConnection.disconnect()
                // Condition.signal requires the caller to hold the lock the condition belongs to.
                lock.withLock {
                    (fourth as Condition).signal()
                }
            }
        }
    }

    /**
     * This and the following methods cast the stored values in constructor order and pass them
     * straight on.
     */
    private fun runJsonCallback() {
        la_2.a(receiver as la_2?, first as String?, second as ka_2?, third, fourth as JSONObject?)
    }

    private fun runMediationService() {
        MediationServiceImpl.h(
            receiver as MediationServiceImpl?,
            first as he?,
            second as g_2?,
            third as Activity?,
            fourth as com.applovin.impl.mediation.ads.a_2.a_3?
        )
    }

    private fun runLayoutCallback() {
        x4_2.i(
            receiver as x4_2?,
            first as View?,
            second as FrameLayout?,
            third as ViewTreeObserver?,
            fourth as ViewTreeObserver.OnGlobalLayoutListener? as X2_2?
        )
    }

    private fun runMraidJsDownload() {
        MraidJsLoader.a(
            receiver as MraidJsLoader.DownloadResultListener,
            first as AdPayload?,
            second as PathProvider?,
            third as Downloader?,
            fourth as VungleThreadPoolExecutor?
        )
    }

    private fun runAudioSinkTask() {
        DefaultAudioSink.a(
            receiver as AudioTrack?,
            first as AudioSink.Listener?,
            second as Handler?,
            third as AudioSink.AudioTrackConfig?,
            fourth as ConditionVariable?
        )
    }

    private fun runWebViewTask() {
        a2_2.a(
            receiver as a2_2,
            first as V1,
            second as Handler,
            third as b2_2,
            fourth as WebView
        )
    }
