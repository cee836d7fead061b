package app.download.ui2

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.model.DownloadedFile
import com.liulishuo.filedownloader.services.FileDownloadService
import database.DatabaseHolder
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

// J28: a completed download in the database shows as a row of the Downloads tab's completed list.
@RunWith(RobolectricTestRunner::class)
class DownloadsTabTest {
    @Test
    fun completedDownloadIsListed() {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val file = File(app.filesDir, "Video Downloader/my_clip.mp4").apply { parentFile!!.mkdirs(); writeText("video") }
        DatabaseHolder.getDatabase(app)!!.fileDao().insert(
            DownloadedFile(0, "web", "Clip", "http://v", "http://page", "p", "my_clip.mp4", "720", file.path, true))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.id_7f0a02a5).performClick()
        var rows: RecyclerView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rows = main.downloadsFragment.downloadingPage.view?.findViewById(R.id.id_7f0a03b0)
            if ((rows?.childCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        assertTrue(main.downloadsFragment.isVisible)
        assertEquals(1, rows!!.childCount)
        val row = rows.getChildAt(0)
        assertEquals("my clip.mp4", row.findViewById<TextView>(R.id.fourthText).text.toString())
        assertEquals("720", row.findViewById<TextView>(R.id.firstText).text.toString())
    }
}
