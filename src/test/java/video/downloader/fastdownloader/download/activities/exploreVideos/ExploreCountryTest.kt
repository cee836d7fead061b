package video.downloader.fastdownloader.download.activities.exploreVideos

import android.widget.TextView
import app.prefs.PreferenceStore
import app.search.VideoHubRegion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.DailymotionGraphqlServer
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity
import standin.TrendsServer
import testsupport.waitFor
import video.downloader.fastdownloader.download.R
import testsupport.startExploreTab

// The explore region screen lists the regions with the stored one in its header; the search
// narrows the list; a picked region is saved and the screen closes.
@RunWith(RobolectricTestRunner::class)
class ExploreCountryTest {
    @Test
    fun pickRegionFromFilteredList() {
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        prefs.putString("regionDailymotionCode", "de")
        val activity = Robolectric.buildActivity(CountryWiseVideoActivity::class.java).setup().get()
        val list = activity.binding.list
        fun names() = activity.adapter.items.currentList.map { (it as VideoHubRegion).name }
        waitFor { list.childCount > 0 }
        assertTrue(names().size > 200 && "Pakistan" in names())
        assertEquals("Germany", activity.binding.hint.text.toString())

        activity.binding.badge.performClick()
        activity.binding.input.setText("japa")
        waitFor { list.childCount == 1 }
        assertEquals(listOf("Japan"), names())
        val row = list.getChildAt(0)
        assertEquals("Japan", row.findViewById<TextView>(R.id.regionName)?.text?.toString())
        row.performClick()
        assertEquals("jp", prefs.getString("regionDailymotionCode"))
        assertTrue(activity.isFinishing)
    }

    // The explore tab's region icon opens this screen; back with another region saved, the tab
    // lists the Dailymotion stand-in's videos for that country.
    @Test
    fun exploreTabReloadsForPickedRegion() {
        val (controller, fragment) = startExploreTab(DailymotionGraphqlServer(), TrendsServer())
        val host = controller.get()
        waitFor { fragment.binding.titleText.text.endsWith("(PK)") }

        // The toolbar's search bar and trends icon open their screens too.
        fragment.binding.searchBar.performClick()
        assertEquals(SearchVideoActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        fragment.binding.logoImage.performClick()
        assertEquals(TrendsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        fragment.binding.countryFlag.performClick()
        assertEquals(CountryWiseVideoActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        PreferenceStore(host).putString("regionDailymotionCode", "jp")
        controller.pause().resume()
        waitFor { fragment.binding.titleText.text.toString() == "ENTERTAINMENT video 1 (JP)" }
    }
}
