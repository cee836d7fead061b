package video.downloader.fastdownloader.download

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartSplashTest {
    private fun routeAfterCountdown(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(splash).nextStartedActivity?.let { return it }
        }
        throw AssertionError("the splash started nothing")
    }

    // J2: with a WebView, a first run goes to the language screen; once language and intro are done, to the main screen.
    @Test
    fun splashRoutesFirstRunToLanguageThenToMain() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        assertEquals(LanguageActivity::class.java.name, routeAfterCountdown().component!!.className)
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        prefs.putBoolean("languageSelected", true)
        prefs.putBoolean("showIntroScreen", true)
        assertEquals(MainActivity::class.java.name, routeAfterCountdown().component!!.className)
    }
}
