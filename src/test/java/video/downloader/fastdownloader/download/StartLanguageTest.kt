/*
 * Checks that choosing the second language row and tapping Done stores it, sets languageSelected
 * and moves on to the how-to screen.
 */
package video.downloader.fastdownloader.download

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity

@RunWith(RobolectricTestRunner::class)
class StartLanguageTest {
    // Picking a language and tapping Done saves it, marks the language chosen and goes on to the how-to pages.
    @Test
    fun pickSavesLanguageAndMovesOn() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.binding.languageList
        // Idling first lets the list fill before the click.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is expected to be Spanish: the saved code must be "es" and the name
        // "Español".
        list.performItemClick(null, 1, 1L)
        activity.binding.btnDone.performClick()
        assertEquals("es", activity.sharePref.getString("language"))
        assertEquals("Español", activity.sharePref.getString("languageName"))
        assertTrue(activity.sharePref.getBoolean("languageSelected"))
        assertEquals(HowToUseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // isFinishing must be true, so the language screen is not left behind the how-to screen.
        assertTrue(activity.isFinishing)
    }
}
