package video.downloader.fastdownloader.download

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.waitFor
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.IntroActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.progressSplash

@RunWith(RobolectricTestRunner::class)
class StartHowToTest {
    // On first run, Next through the how-to pages; the last one marks the intro shown and opens the main screen.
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

    // The intro's 8 s countdown (timed on the wall clock) stands still while the screen is stopped, as when the user
    // has left the app, so the main screen doesn't open then; back on screen, it goes on and opens it.
    @Test
    fun introCountdownWaitsWhileStopped() {
        val controller = Robolectric.buildActivity(IntroActivity::class.java).setup()
        val activity = controller.get()
        controller.pause().stop()
        val bar = activity.binding.progressSplash
        val progress = bar.progress
        repeat(80) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(progress, bar.progress)
        assertNull(shadowOf(activity).nextStartedActivity)
        controller.restart().start().resume()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
