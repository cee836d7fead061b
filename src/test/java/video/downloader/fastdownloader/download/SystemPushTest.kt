package video.downloader.fastdownloader.download

import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.fcm.VidFirebaseMessagingService

@RunWith(RobolectricTestRunner::class)
class SystemPushTest {
    // J51: a promo push for an app that is not installed posts a notification that opens its Play Store page.
    @Test
    fun promoMessagePostsStoreNotification() {
        val service = Robolectric.setupService(VidFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("promo@fcm.googleapis.com")
            .addData("package", "com.other.app").addData("icon", "http://127.0.0.1:9/i.png")
            .addData("title", "Try Other App").addData("short_desc", "It is new").build())
        shadowOf(Looper.getMainLooper()).idle()
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("market://details?id=com.other.app", opens.data.toString())
    }
}
