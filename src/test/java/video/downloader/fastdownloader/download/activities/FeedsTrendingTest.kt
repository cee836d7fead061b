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
import video.downloader.fastdownloader.download.api.ApiConstants

// J35: Trending lists the Dailymotion stand-in's videos; the Sports chip lists the sport channel's.
@RunWith(RobolectricTestRunner::class)
class FeedsTrendingTest {
    @Test
    fun sportsChipListsSportVideos() {
        ApiConstants.dailymotionApiBaseUrl = DailymotionServer().baseUrl()
        val activity = Robolectric.buildActivity(TrendingActivity::class.java).setup().get()
        waitFor { activity.myAdapterTrending.items.isNotEmpty() }
        assertEquals(100, activity.myAdapterTrending.items.size)
        activity.binding.VideoSportsTag.performClick()
        waitFor { activity.myAdapterTrending.items.firstOrNull()?.channel == "sport" }
        assertTrue(activity.myAdapterTrending.items.all { it.channel == "sport" })
        assertEquals(100, activity.binding.recyclerViewTrending.adapter!!.itemCount)
        assertEquals("sports", activity.sharedPref.getString("TrendingTag"))
    }
}
