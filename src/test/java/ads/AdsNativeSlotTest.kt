package ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.AppConfig
import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AdsNativeSlotTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun showNativeSlot(): Pair<Boolean, ConstraintLayout> {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppConfig.nativeAdEnabled = true
        AppConfig.nativeLoadType = 3
        AppConfig.waitForLayout = false
        val container = ConstraintLayout(app)
        var failed = false
        NativeAdManager(app).showAd(container, FrameLayout(app), 150, "unit", "home", { failed = true }, { fail("no fill expected") })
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
}
