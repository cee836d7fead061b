/*
 * Runs NativeAdManager under Robolectric with the network marked online and checks what happens
 * when no ad is served. In that case a slot calls its failure callback and hides its container. A
 * premium user's slot is hidden without the failure callback. The home preload reports the failure
 * to AdEventLogger's listener and clears its loaded state. Each test idles the main looper so
 * posted callbacks run before the asserts.
 */
package ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.AppConfig
import app.prefs.PreferenceStore
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.goOnline

@RunWith(RobolectricTestRunner::class)
class AdsNativeSlotTest {
    private val app = RuntimeEnvironment.getApplication()


    /**
     * Enables native ads with load type 3 and no wait for layout, then shows a slot. The second
     * lambda fails the test if an ad is delivered. The returned pair holds whether the failure
     * callback ran, and the container to check.
     */
    private fun showNativeSlot(): Pair<Boolean, ConstraintLayout> {
        goOnline()
        AppConfig.nativeAdEnabled = true
        AppConfig.nativeLoadType = 3
        AppConfig.waitForLayout = false
        val container = ConstraintLayout(app)
        var failed = false
        NativeAdManager(app).showAd(container, FrameLayout(app), 150, "unit", "home", { failed = true }, { fail("no fill expected") })
        // Runs the callbacks posted to the main thread; until then failed stays false.
        shadowOf(Looper.getMainLooper()).idle()
        return failed to container
    }

    @Test
    fun nativeSlotAsksTheStandInAndGoesOnWithoutAnAd() {
        val (failed, container) = showNativeSlot()
        assertTrue(failed)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun premiumUserIsAskedForNoNativeAd() {
        PreferenceStore(app).putBoolean("is_premium", true)
        val (failed, container) = showNativeSlot()
        assertFalse(failed)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun homePreloadAsksTheStandInAndReportsNoFillToTheListener() {
        goOnline()
        var failure: String? = null
        AdEventLogger.listener = object : NativeAdCallback {
            override fun onNativeAdLoaded(ad: NativeAd) {}
            override fun onNativeAdShown(ad: NativeAd) {}
            override fun onAdLoadFailed2(message: String?) { failure = message }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        NativeAdManager.preloadHomeAd(activity, "unit")
        // adLoaded is set as soon as preloading starts, and is cleared only once the posted
        // failure has run on the looper.
        assertTrue(AdEventLogger.adLoaded)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AdEventLogger.adLoaded)
        assertNull(AdEventLogger.nativeAd)
        assertNotNull(failure)
    }
}
