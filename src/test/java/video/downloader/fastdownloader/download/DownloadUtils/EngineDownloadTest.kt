/*
 * Runs a real download against a local MockWebServer: DownloadingUtils.Downloadfile starts it,
 * FileDownloader's service, bound in setUp with its binder handed to Robolectric, fetches the
 * bytes, and the test WorkManager runs a worker tagged with the file's path. download polls until
 * that work finishes. The test then checks the database rows, the file on disk, the posted
 * notifications and the player that the completion notification opens.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.compare.AppUtils
import app.config2.AppConfig
import com.liulishuo.filedownloader.services.FileDownloadService
import database.DatabaseHolder
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

// A chosen quality is downloaded into the download folder by FileDownloader, and the
// notification worker moves the rows and posts the completion notification, which opens the player.
@RunWith(RobolectricTestRunner::class)
class EngineDownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Only /v.mp4 serves content; any other path, such as /missing.mp4, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/v.mp4") MockResponse().setBody("video-bytes") else MockResponse().setResponseCode(404)
        }
        server.start()
        // The test WorkManager runs work on a synchronous executor, and App.workManager is pointed
        // at the same instance so the app's enqueued work runs there.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        App.workManager = WorkManager.getInstance(context)
        // The host binds FileDownloader's download service; Robolectric needs its binder handed in.
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, service), Robolectric.setupService(service).onBind(Intent(context, service)))
        // Granted so that posted notifications exist for the assertions below to find.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppUtils.setDownloadLocation(context, 2)
    }

    @After
    fun tearDown() {
        server.shutdown()
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }

    private fun download(path: String): WorkInfo {
        // One 480 MP4 quality with an empty url; the real URL is passed to Downloadfile
        // separately.
        val item = VideoApiData("success", "", "site", "Clip", "", "", "", listOf(VideoUrls("480", "480", "MP4", "")))
        DownloadingUtils.Downloadfile(context, "http://page", server.url(path).toString(), "480", item, "Clip")
        var info: WorkInfo? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Work is looked up by a tag equal to the file row's path; until that row exists the
            // tag "-" is used and matches nothing.
            info = WorkManager.getInstance(context).getWorkInfosByTag(
                DatabaseHolder.getDatabase(context)!!.fileDao().findFile(server.url(path).toString(), "480")?.filePath ?: "-").get().singleOrNull()
            // Up to 100 rounds of 100 ms looper time plus a 20 ms sleep, ending once the work
            // reaches any finished state.
            if (info?.state?.isFinished == true) break
            Thread.sleep(20)
        }
        // Throws NullPointerException if no work with that tag appeared within the loop.
        return info!!
    }

    // FileDownloader keeps static handlers across tests, so both downloads run in one test.
    @Test
    fun qualityIsDownloadedAndRowsMoveOnCompletionWhileA404EndsUnfinished() {
        val db = DatabaseHolder.getDatabase(context)!!
        // The 404 download still ends in SUCCEEDED work, so the work's state alone does not show
        // that a file arrived; the row stays incomplete.
        assertEquals(WorkInfo.State.SUCCEEDED, download("/missing.mp4").state)
        assertEquals(false, db.fileDao().findFile(server.url("/missing.mp4").toString(), "480")!!.complete)
        assertEquals(1, db.downloadDao().getAll().size)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.allNotifications.none { shadowOf(it).contentTitle == "Download completed" })

        assertEquals(WorkInfo.State.SUCCEEDED, download("/v.mp4").state)
        val row = db.fileDao().findFile(server.url("/v.mp4").toString(), "480")!!
        assertEquals("video-bytes", File(row.filePath!!).readText())
        // The file lands directly in AppConfig.downloadFolderPath, not in a subfolder of it.
        assertEquals(File(AppConfig.downloadFolderPath), File(row.filePath!!).parentFile)
        assertTrue(row.filePath!!.endsWith(".mp4"))
        assertTrue(row.complete)
        assertEquals(1, db.downloadDao().getAll().size)
        // Tapping the completion notification plays the downloaded file.
        val done = notifications.allNotifications.single { shadowOf(it).contentTitle == "Download completed" }
        // savedIntent is the Intent wrapped by the notification's PendingIntent, so starting the
        // player with it reproduces a tap.
        val player = Robolectric.buildActivity(ProVideoPlayerActivity::class.java, shadowOf(done.contentIntent).savedIntent).setup().get()
        assertEquals(row.filePath, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        player.finish()
    }
}
