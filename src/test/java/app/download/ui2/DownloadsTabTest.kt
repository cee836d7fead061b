package app.download.ui2

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadedFile
import app.model.DownloadingFile
import com.liulishuo.filedownloader.services.FileDownloadService
import com.liulishuo.filedownloader.util.FileDownloadUtils
import database.DatabaseHolder
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.waitFor
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

// The Downloads tab's completed list shows the download records; a row's menu deletes the file.
@RunWith(RobolectricTestRunner::class)
class DownloadsTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseHolder.getDatabase(app)!!

    @Before
    fun bindDownloadService() {
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
    }

    @After
    fun closeDb() {
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }

    private fun clip(name: String) = File(app.filesDir, "Video Downloader/$name").apply { parentFile!!.mkdirs() }

    private fun record(file: File, complete: Boolean = true) =
        DownloadedFile(0, "web", "Clip", "http://v/${file.name}", "http://page", "p", file.name, "720", file.path, complete)

    // Opens the Downloads tab and waits until its completed list shows `count` rows.
    private fun completedList(count: Int): RecyclerView {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.id_7f0a02a5).performClick()
        var rows: RecyclerView? = null
        waitFor { rows = main.downloadsFragment.downloadingPage.view?.findViewById(R.id.id_7f0a03b0); rows?.childCount == count }
        assertTrue(main.downloadsFragment.isVisible)
        return rows!!
    }

    @Test
    fun completedDownloadIsListed() {
        val file = clip("my_clip.mp4").apply { writeText("video") }
        db.fileDao().insert(record(file))
        val row = completedList(1).getChildAt(0)
        assertEquals("my clip.mp4", row.findViewById<TextView>(R.id.fourthText).text.toString())
        assertEquals("720", row.findViewById<TextView>(R.id.firstText).text.toString())
    }

    // The row menu names its move entry for what it does, and Delete, once confirmed, removes the file and the row.
    @Test
    fun rowMenuDeletesTheFile() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val file = clip("gone.mp4").apply { writeText("video") }
        db.fileDao().insert(record(file))
        val rows = completedList(1)
        rows.getChildAt(0).findViewById<View>(R.id.firstImage).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView
        assertTrue(menu.findViewById<TextView>(R.id.moveView).text.contains("vault"))
        menu.findViewById<View>(R.id.deleteView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertFalse(file.exists())
        waitFor { rows.adapter!!.itemCount == 0 && db.fileDao().getAll().isEmpty() }
    }

    // A download the in-progress list sees finished keeps its record, marked complete, under Downloaded.
    @Test
    fun finishedDownloadKeepsItsRecord() {
        // FileDownloader reports a task it does not hold as finished (-3) when its file is on disk and its
        // service has marked the device's storage as converted (its first start does that once per JVM).
        FileDownloadUtils.markConverted(app)
        val file = clip("done.mp4").apply { writeText("video") }
        db.downloadDao().insert(DownloadingFile(0, "web", "Clip", "http://v/done.mp4", "http://page", "p", "done.mp4", "720", "", "12345", file.path, "done.mp4"))
        db.fileDao().insert(record(file, complete = false))
        completedList(1)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); db.downloadDao().getAll().isEmpty() }
        assertTrue(db.fileDao().getAll().single().complete)
    }

    // The tab's delayed page switch, when the screen is gone before it fires (a rotation), leaves it.
    @Test
    fun pageSwitchOutlivesTheScreen() {
        var crash: Throwable? = null
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        main.get().selectDownloadsTab()
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertNull(crash)
    }
}
