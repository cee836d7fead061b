package tasks

import security.AdErrorFactory
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RemoteViews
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
import com.squareup.picasso.Picasso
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
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.fcm.VidFirebaseMessagingService

class DispatchTask(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * The key id is stored in first and the result holder in second, the reverse of the parameter
     * order; fetchPublicKey reads them in that stored order.
     */
    constructor(url: URL?, result: Ref.ObjectRef<Any?>?, kid: String?, lock: ReentrantLock?, condition: Condition?) : this(url, kid, result, lock, condition, 1)
    /**
     * The ignored parameter is dropped, so first holds the title, second the body, third the
     * thumbnail and fourth the video URL.
     */
    constructor(service: VidFirebaseMessagingService?, ignored: String?, title: String?, body: String?, thumbnail: String?, videoUrl: String?) : this(service, title, body, thumbnail, videoUrl, 0)

    // The type selects which action this task performs with its stored values.
    override fun run() {
        // Any type outside 0 to 6 falls through to the web view task.
        when (type) {
            0 -> showVideoNotification()
            1 -> fetchPublicKey()
            2 -> runJsonCallback()
            3 -> runMediationService()
            4 -> runLayoutCallback()
            5 -> runMraidJsDownload()
            6 -> runAudioSinkTask()
            else -> runWebViewTask()
        }
    }

    private fun showVideoNotification() {
        val thisRef = receiver as VidFirebaseMessagingService
        val extras = second as String?
        val messageBody = extras ?: ""
        val localIntent = Intent(thisRef.applicationContext, MainActivity::class.java)
        localIntent.putExtra("isFromVideoNotify", true)
        localIntent.putExtra("videoTitle", first as String?)
        localIntent.putExtra("videoThumbnail", third as String?)
        localIntent.putExtra("videoUrl", fourth as String?)
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        
        // FLAG_IMMUTABLE stops the receiving side from altering the intent, and FLAG_ONE_SHOT lets
        // it be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            thisRef,
            0,
            localIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val collapsedView = RemoteViews(thisRef.packageName, R.layout.layout_notification)
        collapsedView.setTextViewText(R.id.heading_goc, first as String?)
        collapsedView.setTextViewText(R.id.desc_goc, messageBody)
        
        val channelId = thisRef.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(thisRef, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_ic_notification)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
            setOnlyAlertOnce(true)
            setCustomContentView(collapsedView)
            setCustomBigContentView(collapsedView)
            setAutoCancel(true)
        }
        
        val notificationManager = thisRef.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId, thisRef.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        
        // Each notification gets a new id from the shared counter, so it never replaces an earlier
        // one.
        val notificationId = VidFirebaseMessagingService.notificationCounter.incrementAndGet()
        // The notification is posted before the thumbnail loads, so it shows even if the image
        // never arrives.
        notificationManager.notify(notificationId, notificationBuilder.build())

        val thumbnailUrl = third as String?
        if (thumbnailUrl != null) {
            try {
                // These changes reach the screen only when Picasso posts again under the same id
                // with the loaded image.
                collapsedView.setViewVisibility(R.id.icon_goc, View.VISIBLE)
                collapsedView.setViewVisibility(R.id.background_view_goc, View.VISIBLE)
                // Load failures are ignored and leave the text-only notification in place.
                Picasso.get()
                    .load(thumbnailUrl)
                    .into(collapsedView, R.id.icon_goc, notificationId, notificationBuilder.build())
            } catch (_: Exception) {
            }
        }
    }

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
}
