/*
 * Drives the splash screen on Robolectric's paused main looper and checks which screen it starts
 * next. The helper advances virtual time one second at a time until the splash records a started
 * activity, so the tests read where the splash routes without relying on how long its countdown
 * runs. Routing depends on state that outlives each splash: preference flags written through
 * PreferenceStore, the WebView package the shadow reports, and static AppConfig and
 * InterstitialManager fields. The ad test resets those static fields in its finally block so later
 * tests start from defaults.
 */
package video.downloader.fastdownloader.download

import ads.InterstitialManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.config2.AppConfig
import app.prefs.PreferenceStore
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartSplashTest {
    /**
     * Builds a fresh splash on every call and returns the first intent it starts, polling for up
     * to 40 virtual seconds. For example, a splash that routes after 3 seconds is returned on the
     * third pass. If nothing starts, the helper throws, so a stalled splash fails the test instead
     * of hanging it.
     */
    private fun routeAfterCountdown(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // nextStartedActivity removes the intent it returns, so the same splash would not
            // report this start a second time.
            shadowOf(splash).nextStartedActivity?.let { return it }
        }
        throw AssertionError("the splash started nothing")
    }

    // With a WebView, a first run goes to the language screen; once language and intro are done, to the main screen.
    @Test
    fun splashRoutesFirstRunToLanguageThenToMain() {
        // Sets the package the shadow reports as the system WebView, so the splash takes the
        // with-WebView path this test is about.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        assertEquals(LanguageActivity::class.java.name, routeAfterCountdown().component!!.className)
        // The flags go through the same store the app reads, so the second splash built by
        // routeAfterCountdown sees a returning user.
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        prefs.putBoolean("languageSelected", true)
        prefs.putBoolean("showIntroScreen", true)
        assertEquals(MainActivity::class.java.name, routeAfterCountdown().component!!.className)
    }

    // With an AdMob splash ad held, a user who leaves the app during the splash's animation finds it gone on
    // to the next screen on return (the paused screen counts as an interstitial showing).
    @Test
    fun splashGoesOnWhenTheUserLeavesDuringItsAnimation() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        // Gives the active network internet capability over Wi-Fi, so the device counts as online
        // when the splash looks at connectivity.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppConfig.useAdmob = true
        AppConfig.showInterstitial = true
        // This InterstitialAd's show does nothing and it never calls back, so no ad-dismissed
        // callback can move the splash on. Only the pause and resume path can.
        InterstitialManager.splashAd = object : InterstitialAd() {
            override fun getAdUnitId() = "splash"
            override fun getFullScreenContentCallback(): FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {}
            override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
            override fun show(activity: Activity) {}
        }
        try {
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // Pauses half a second in, during the animation, and stays away two virtual seconds
            // before resuming. The last idle lets the resumed splash post its navigation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            controller.pause()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            controller.resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(LanguageActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity?.component?.className)
        } finally {
            AppConfig.useAdmob = false
            AppConfig.showInterstitial = false
            InterstitialManager.splashAd = null
            InterstitialManager.isShowing = false
        }
    }
}
