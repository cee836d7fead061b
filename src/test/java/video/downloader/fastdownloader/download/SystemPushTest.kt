/*
 * Feeds RemoteMessage data straight into VidFirebaseMessagingService.onMessageReceived and checks
 * the notifications and launch intents that result. Handling a message can post work to the main
 * looper, so each test idles it before reading the shadow NotificationManager. The promo test
 * sends the same message twice and changes the package manager in between, so it can watch the
 * store link switch scheme. The video tests cover the thumbnail fetch through a MockWebServer and
 * MainActivity's handling of the isFromVideoNotify and videoUrl extras, including that the player
 * opens only once across a recreate.
 */
package video.downloader.fastdownloader.download

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.liulishuo.filedownloader.services.FileDownloadService
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.goOnline
import testsupport.waitFor
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.fcm.VidFirebaseMessagingService

@RunWith(RobolectricTestRunner::class)
class SystemPushTest {
    // A promo push for an app that is not installed posts a notification that opens its Play Store page: the web
    // page on a device without a store app, the store app's page (market:) once one is installed.
    @Test
    fun promoMessagePostsStoreNotification() {
        val service = Robolectric.setupService(VidFirebaseMessagingService::class.java)
        val promo = RemoteMessage.Builder("promo@fcm.googleapis.com")
            .addData("package", "com.other.app").addData("icon", "http://127.0.0.1:9/i.png")
            .addData("title", "Try Other App").addData("short_desc", "It is new").build()
        service.onMessageReceived(promo)
        shadowOf(Looper.getMainLooper()).idle()
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        // No activity handles market: URIs yet, so the notification opens the https store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", opens.data.toString())

        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            // Registers an activity that accepts VIEW for market: URIs, so a market: intent now
            // resolves on this device.
            addActivityIfNotPresent(store)
            addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        }
        // Clears the first notification so that single() below sees only the second delivery.
        nm.cancelAll()
        service.onMessageReceived(promo)
        shadowOf(Looper.getMainLooper()).idle()
        val storeOpens = shadowOf(shadowOf(nm).allNotifications.single().contentIntent).savedIntent
        assertEquals("market://details?id=com.other.app", storeOpens.data.toString())
    }

    // A video push posts a notification that loads the thumbnail and opens the main screen with the video.
    @Test
    fun videoMessagePostsNotificationOpeningMain() {
        // The server queues one response for the thumbnail. takeRequest later proves the service
        // actually requested the given path.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("img")); start() }
        val thumb = server.url("/t.png").toString()
        // Android starts the app's declared providers at launch; Robolectric only on first use. Picasso needs its own.
        RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("video.downloader.fastdownloader.download.com.squareup.picasso")
        // The Picasso provider is acquired before the service runs, so the thumbnail load has its
        // provider in place.
        val service = Robolectric.setupService(VidFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("video@fcm.googleapis.com")
            .addData("is_video_noti", "true").addData("video_Url", "https://example.com/v.mp4")
            .addData("video_title", "A Video").addData("video_thumbnail", thumb).build())
        shadowOf(Looper.getMainLooper()).idle()
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra("isFromVideoNotify", false))
        assertEquals("https://example.com/v.mp4", opens.getStringExtra("videoUrl"))
        // Waits up to 10 seconds, since the image load may finish off the main thread. A null
        // request makes the path null, which fails the assertion.
        assertEquals("/t.png", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        server.shutdown()
    }

    // A video push without a title opens the player unnamed, once at launch (not again when the main screen is recreated) and again when it comes back.
    @Test
    fun videoNotificationOpensThePlayerOnce() {
        goOnline()
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        // Any binding to FileDownloader's separate-process service receives the binder of a
        // service instance created here in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val intent = Intent(app, MainActivity::class.java).putExtra("isFromVideoNotify", true).putExtra("videoUrl", "https://example.com/v.mp4")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Drains every activity start recorded on the application and counts those aimed at
        // HotVideoPlayer. Because draining empties the record, each call counts only the launches
        // since the previous call.
        fun players() = generateSequence { shadowOf(app).nextStartedActivity }.count { it.component?.className == HotVideoPlayer::class.java.name }
        var opened = 0
        // Adds up the counts across polls until at least one player launch has been seen.
        waitFor { opened += players(); opened > 0 }
        // cachedVideos is static on HotVideoPlayer. Its single entry has an empty name because the
        // intent carries no title.
        assertEquals("", HotVideoPlayer.cachedVideos.single().name)
        main.recreate()
        // Forty rounds of idling with 25 ms sleeps, about a second, give any repeated launch time
        // to happen. The launches already counted plus any new ones must still total 1.
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(1, opened + players())
        // Cleared so that the single() check after newIntent sees only the entry from that launch.
        HotVideoPlayer.cachedVideos.clear()
        main.newIntent(intent)
        waitFor { players() > 0 }
        assertEquals("", HotVideoPlayer.cachedVideos.single().name)
    }
}
