/*
 * Drives TagSelectionActivity by clicking chips found through their view tags. It then reads back
 * the count label, the saved VideoTags preference and the recorded activity starts.
 */
package video.downloader.fastdownloader.download.activities

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.prefs.PreferenceStore
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Three chips picked and Continue saves them as pref VideoTags and opens the main screen.
@RunWith(RobolectricTestRunner::class)
class FeedsInterestTagsTest {
    @Test
    fun chosenChipsAreSavedAsVideoTags() {
        val activity = Robolectric.buildActivity(TagSelectionActivity::class.java).setup().get()
        val chips = activity.binding.chipGroup as ChipGroup
        // findViewWithTag only finds these chips if each chip's view tag equals its label text.
        for (tag in listOf("Comedy", "Music", "News")) chips.findViewWithTag<View>(tag).performClick()
        assertEquals("3/10 selected", (activity.binding.selectedCountText as TextView).text.toString())
        (activity.binding.continueButton as Button).performClick()
        // The tags are saved in click order, joined by commas with no spaces.
        assertEquals("Comedy,Music,News", PreferenceStore(activity).getString("VideoTags"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // Go with four chips picked opens the main screen once, not once per chip.
    @Test
    fun goOpensTheMainScreenOnce() {
        val activity = Robolectric.buildActivity(TagSelectionActivity::class.java).setup().get()
        val chips = activity.binding.chipGroup as ChipGroup
        for (tag in listOf("Comedy", "Music", "News", "Sports")) chips.findViewWithTag<View>(tag).performClick()
        (activity.binding.continueButton as Button).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // nextStartedActivity hands out recorded starts one at a time, so null here means the
        // Continue tap started MainActivity only once.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
