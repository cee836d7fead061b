/*
 * Runs the m3u8 download path end to end against a MockWebServer that serves a playlist and its
 * segments. The first test goes through DailymotionPlayer's quality sheet, finding the 720 text,
 * clicking its enclosing card and then the sheet's button, and polls WorkManager for unique work
 * named after the file row's path. The second test calls VideoDownloaderM3u8.enqueueDownload
 * directly twice and polls the file table. Each test sets AppConfig.downloadFolderPath and clears
 * DownloadDatebase.instance itself, and both check file contents built from segment bodies.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.config2.AppConfig
import app.model.DownloadedFile
import com.google.android.material.card.MaterialCardView
import database.DatabaseHolder
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

// An m3u8 quality chosen in the Dailymotion player's sheet is downloaded by Aria, its segments merged
// into one file, and the worker marks the row complete and posts the completion notification.
@RunWith(RobolectricTestRunner::class)
class EngineM3u8Test {
    @Test
    fun m3u8SegmentsAreDownloadedAndMerged() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // The playlist lists seg0.ts and seg1.ts relative to /v/, so they resolve to
            // /v/seg0.ts and /v/seg1.ts; their bodies "first-" and "second" join into
            // "first-second".
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v/index.m3u8" -> MockResponse().setBody(
                    "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n")
                "/v/seg0.ts" -> MockResponse().setBody("first-")
                "/v/seg1.ts" -> MockResponse().setBody("second")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Downloads go under the app's files directory, so the merged file can be read back here.
        AppConfig.downloadFolderPath = File(context.filesDir, "Video Downloader").path
        DownloadDatebase.instance = null
        val url = server.url("/v/index.m3u8").toString()
        // The Dailymotion player's quality sheet for the fetched video: picking 720 and Download starts it.
        val item = VideoApiData("success", "", "dailymotion", "Clip", "", "", "", listOf(
            VideoUrls("380", "380", "m3u8", server.url("/v/380.m3u8").toString()), VideoUrls("720", "720", "m3u8", url)))
        val player = Robolectric.buildActivity(DailymotionPlayer::class.java, Intent()
            .putExtra("videoid", "x1").putExtra("videoName", "Clip").putExtra("videoChannel", "fun").putExtra("videoOwner", "o")).setup().get()
        player.showDownloadDialog(item, "http://page", "http://page")
        // getLatestDialog returns the sheet that showDownloadDialog just opened, and its decor
        // view holds the quality cards.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val found = ArrayList<View>()
        // single() requires exactly one view whose text contains 720.
        sheet.findViewsWithText(found, "720", View.FIND_VIEWS_WITH_TEXT)
        var card = found.single()
        // Walks up from the text to its enclosing MaterialCardView, which takes the click; a text
        // with no card above it would fail at the top of the tree.
        while (card !is MaterialCardView) card = card.parent as View
        card.performClick()
        // Clicks the sheet view with this id once the 720 card is selected.
        sheet.findViewById<View>(R.id.id_7f0a0397).performClick()
        val db = DatabaseHolder.getDatabase(context)!!
        var info: WorkInfo? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // info stays null until the file row exists; the work is then looked up as unique work
            // named by the row's file path.
            info = db.fileDao().findFile(url, "720")?.let {
                WorkManager.getInstance(context).getWorkInfosForUniqueWork(it.filePath!!).get().singleOrNull()
            }
            if (info?.state?.isFinished == true) break
            Thread.sleep(20)
        }
        // Up to 200 rounds of polling come before this check, which fails if the work never
        // finished or did not succeed.
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
        val row = db.fileDao().findFile(url, "720")!!
        assertEquals("first-second", File(row.filePath!!).readText())
        assertTrue(row.complete)
        // Unlike the FileDownloader test, the downloading table must be empty after success.
        assertTrue(db.downloadDao().getAll().isEmpty())
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // The title checked here is Download complete, which differs from the Download completed
        // title that the FileDownloader test expects.
        assertTrue(posted.any { shadowOf(it).contentTitle == "Download complete" })
        server.shutdown()
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }

    @Test
    fun longTitlesWithOneStartAreBothDownloaded() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every request other than a playlist is answered with its own path, so each
            // downloaded file holds the path of its segment, such as /v1/seg0.ts.
            override fun dispatch(request: RecordedRequest): MockResponse = if (request.path!!.endsWith("index.m3u8"))
                MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXT-X-ENDLIST\n") else MockResponse().setBody(request.path!!)
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        AppConfig.downloadFolderPath = File(context.filesDir, "Video Downloader").path
        DownloadDatebase.instance = null
        // Two videos whose titles share their first 60 characters; each save keeps its own file.
        for (part in 1..2) {
            val url = server.url("/v$part/index.m3u8").toString()
            // The two titles differ only in the part number at the end.
            val title = "A walk through the old town market on a rainy Sunday morning, part $part"
            val item = VideoApiData("success", "", "dailymotion", title, "", "", "", listOf(VideoUrls("720", "720", "m3u8", url)))
            VideoDownloaderM3u8(context).enqueueDownload(title, item, "http://page", url, "720")
            Thread.sleep(5)
        }
        val db = DatabaseHolder.getDatabase(context)!!
        var rows = emptyList<DownloadedFile>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rows = db.fileDao().getAll()
            // Waits until both rows exist and both are marked complete.
            if (rows.size == 2 && rows.all { it.complete }) break
            Thread.sleep(20)
        }
        // Sorted because the row order is not fixed; each file must hold its own segment path,
        // which shows that neither save overwrote the other.
        assertEquals(listOf("/v1/seg0.ts", "/v2/seg0.ts"), rows.map { File(it.filePath!!).readText() }.sorted())
        server.shutdown()
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }
}
