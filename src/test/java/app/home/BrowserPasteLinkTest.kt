package app.home

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

// J17: a tweet link pasted in the home field goes to the Twitter extractor, and its qualities fill the quality sheet.
@RunWith(RobolectricTestRunner::class)
class BrowserPasteLinkTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    @Test
    fun pastedTweetLinkOpensItsQualitySheet() {
        // The main screen binds FileDownloader's download service; Robolectric needs its binder handed in.
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().homeFragment
        home.binding.inputOne.setText("https://twitter.com/someone/status/1234")
        home.binding.pasteDownloadButton.performClick()
        var title: TextView? = null
        for (i in 0 until 2000) {
            shadowOf(Looper.getMainLooper()).idle()
            title = ShadowDialog.getLatestDialog()?.findViewById(R.id.qualitySheetTitle)
            if (title != null) break
            Thread.sleep(10)
        }
        assertEquals("Tweet 1234", title!!.text.toString())
        val rows = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.qualitySheetList)
        assertEquals(2, rows.childCount)
        assertEquals("", home.binding.inputOne.text.toString())
    }
}
