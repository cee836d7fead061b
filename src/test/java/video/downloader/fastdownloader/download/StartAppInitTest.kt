package video.downloader.fastdownloader.download

import android.content.Context
import com.liulishuo.filedownloader.util.FileDownloadHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.adsHelper.applovin.ApplovinAppOpen

@RunWith(RobolectricTestRunner::class)
class StartAppInitTest {
    // The first run of App.onCreate (as Robolectric creates it) seeds the 23 default home sites once. The
    // manifest's startup provider has initialized WorkManager first, so onCreate goes on to FileDownloader's setup
    // and the app-open ad choice (AppLovin's unless useAdmob).
    @Test
    fun firstRunSeedsDefaultHomeSites() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        App.workManager
        assertTrue(FileDownloadHelper.getAppContext() === app)
        assertTrue(ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").any { it is ApplovinAppOpen })
        fun count() = try {
            DownloadDatebase.instance?.openHelper?.readableDatabase
                ?.query("SELECT COUNT(*) FROM WebSiteHome")?.use { it.moveToFirst(); it.getInt(0) } ?: 0
        } catch (e: Exception) { 0 }
        for (i in 0 until 250) { if (count() == 23) break; Thread.sleep(20) }
        assertEquals(23, count())
        assertTrue(app.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).getBoolean("firstTimeAddHomeWebsites", false))
    }
}
