/*
 * Loads TrendingActivity against the Dailymotion server this test creates and checks the first
 * row's size and title colour. It then switches to the Sports chip and checks the reloaded list
 * and the saved TrendingTag preference.
 */
package video.downloader.fastdownloader.download.activities

import android.os.Looper
import testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.DailymotionServer
import androidx.core.graphics.ColorUtils
import app.databinding.CardItemBinding
import app.download.list.DailymotionViewHolder
import video.downloader.fastdownloader.download.api.ApiConstants

// Trending lists the Dailymotion stand-in's videos in readable rows; the Sports chip lists the sport channel's.
@RunWith(RobolectricTestRunner::class)
class FeedsTrendingTest {
    @Test
    fun sportsChipListsSportVideos() {
        ApiConstants.dailymotionApiBaseUrl = DailymotionServer().baseUrl()
        val activity = Robolectric.buildActivity(TrendingActivity::class.java).setup().get()
        waitFor { activity.myAdapterTrending.items.isNotEmpty() }
        assertEquals(100, activity.myAdapterTrending.items.size)
        // A row spans the list and its title is dark text on the white card.
        val list = activity.binding.recyclerViewTrending
        // Row views exist only after layout, so the test polls for the view holder before reading
        // it.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = (list.findViewHolderForAdapterPosition(0) as DailymotionViewHolder).binding as CardItemBinding
        assertEquals(activity.myAdapterTrending.items[0].title, row.title.text.toString())
        // A width over 90% of the list means the row fills the list's width. Luminance under 0.3
        // means the title colour is dark.
        assertTrue(row.root.width > list.width * 0.9 && row.title.isShown && ColorUtils.calculateLuminance(row.title.currentTextColor) < 0.3)
        activity.binding.VideoSportsTag.performClick()
        // Waits on the first item's channel rather than the item count, since both lists hold 100
        // items.
        waitFor { activity.myAdapterTrending.items.firstOrNull()?.channel == "sport" }
        assertTrue(activity.myAdapterTrending.items.all { it.channel == "sport" })
        assertEquals(100, activity.binding.recyclerViewTrending.adapter!!.itemCount)
        assertEquals("sports", activity.sharedPref.getString("TrendingTag"))
    }
}
