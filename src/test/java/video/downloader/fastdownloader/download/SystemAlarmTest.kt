/*
 * Calls AlarmReceiver.onReceive directly with a requestCodee extra, then reads what the shadow
 * NotificationManager recorded: the title, and the activity and notificationType carried by the
 * notification's content PendingIntent. Each test grants the notification permission before
 * firing.
 */
package video.downloader.fastdownloader.download

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.broadcast.AlarmReceiver

@RunWith(RobolectricTestRunner::class)
class SystemAlarmTest {
    // A re-engagement alarm (requestCodee 4) posts the Facebook notification that opens the Facebook screen.
    @Test
    fun alarmPostsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        // With this permission granted, the assertions do not depend on how the receiver handles a
        // missing notification permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra("requestCodee", 4))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Want to download from Facebook?", posted[0].extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent the PendingIntent was built from, so its component and extras
        // are exactly what a tap would deliver.
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(FacebookActivity::class.java.name, opens.component!!.className)
        assertEquals("goToFacebook", opens.getStringExtra("notificationType"))
    }

    // The four alarms that open the main screen each open it with their own notificationType.
    @Test
    fun mainScreenAlarmsOpenWithTheirOwnType() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(NotificationManager::class.java)
        // Fires each code in turn. single() asserts that each alarm posts exactly one
        // notification, and cancelAll clears it before the next code, so every single() sees only
        // its own. For example, code 1 yields "notDownload".
        val opened = listOf(1, 2, 3, 7).map { code ->
            AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra("requestCodee", code))
            val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
            manager.cancelAll()
            assertEquals(MainActivity::class.java.name, opens.component!!.className)
            opens.getStringExtra("notificationType")
        }
        // The expected types are listed in the order of codes 1, 2, 3 and 7.
        assertEquals(listOf("notDownload", "hotNotDownload", "hotNotWatch", "hotNotSeenAgain"), opened)
    }
}
