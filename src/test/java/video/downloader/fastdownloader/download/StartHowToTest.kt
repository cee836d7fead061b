package video.downloader.fastdownloader.download

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartHowToTest {
    // J4: on first run, Next through the how-to pages; the last one marks the intro shown and opens the main screen.
    @Test
    fun lastPageSetsIntroShownAndOpensMain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HowToUseActivity::class.java).putExtra("fromStart", true)
        val activity = Robolectric.buildActivity(HowToUseActivity::class.java, intent).setup().get()
        val next = activity.binding.title as View
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.currentPage)
        assertFalse(activity.saveValue.getBoolean("showIntroScreen"))
        next.performClick()
        assertTrue(activity.saveValue.getBoolean("showIntroScreen"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
