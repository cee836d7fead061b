/*
 * Checks that starting a download makes the notification worker post a progress notification whose
 * maximum is the file's byte total. A local MockWebServer serves a ranged, throttled body.
 * WorkManager's test instance and a binder for FileDownloader's service are wired in before
 * DownloadingUtils.Downloadfile starts the job. The main looper is then stepped until such a
 * notification appears, and its channel, text and title are checked against the download's
 * database row.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.compare.AppUtils
import app.config2.AppConfig
import com.liulishuo.filedownloader.services.FileDownloadService
import database.DatabaseHolder
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

// While a download runs, the notification worker posts its progress (bytes of the total) on the
// downloader_channel channel, titled with the file's name.
@RunWith(RobolectricTestRunner::class)
class EngineProgressNotificationTest {
    @Test
    fun progressIsPostedWhileDownloading() {
        val context = RuntimeEnvironment.getApplication()
        val server = MockWebServer()
        // A ranged server (FileDownloader learns the total from Content-Range); the second half of the
        // body comes a few seconds after the first.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A probe for bytes=0-0 gets 1 byte with "bytes 0-0/65536"; any other request gets
                // all 65536 bytes with "bytes 0-65535/65536", so both replies report the same
                // total.
                val size = if (request.getHeader("Range") == "bytes=0-0") 1 else 65536
                return MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes 0-${size - 1}/65536")
                    .setBody(Buffer().write(ByteArray(size))).throttleBody(32768, 3, TimeUnit.SECONDS)
            }
        }
        server.start()
        // The test WorkManager must exist before WorkManager.getInstance is called; that instance
        // is then handed to the app through App.workManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        App.workManager = WorkManager.getInstance(context)
        val service = FileDownloadService.SeparateProcessService::class.java
        // Robolectric binds no real service, so bindService for SeparateProcessService is answered
        // with the binder of a locally set-up instance.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, service), Robolectric.setupService(service).onBind(Intent(context, service)))
        AppUtils.setDownloadLocation(context, 2)
        ShadowStatFs.registerStats(AppConfig.downloadFolderPath, 1000, 1000, 1000)  // the disk has room

        val item = VideoApiData("success", "", "site", "Clip", "", "", "", listOf(VideoUrls("480", "480", "MP4", "")))
        DownloadingUtils.Downloadfile(context, "http://page", server.url("/v.mp4").toString(), "480", item, "Clip")
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        var posted: Notification? = null
        // At most 200 rounds, each of 50 ms of looper clock plus 20 ms of real sleep, give the
        // worker thread and the throttled server time to move on.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The worker posts from its own thread, so a read may meet a concurrent write.
            posted = runCatching { manager.allNotifications.firstOrNull { it.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 65536 } }.getOrNull()
            if (posted != null) break
            Thread.sleep(20)
        }
        assertEquals("downloader_channel", posted!!.channelId)
        assertEquals(context.getString(R.string.downloading_video), shadowOf(posted).contentText)
        // The row is found by the same URL and quality "480" that the download was started with;
        // !! fails the test if there is none.
        val row = DatabaseHolder.getDatabase(context)!!.fileDao().findFile(server.url("/v.mp4").toString(), "480")!!
        assertEquals(File(row.filePath!!).name, shadowOf(posted).contentTitle)
        server.shutdown()
    }
}
