package video.downloader.fastdownloader.download.activities.exploreVideos

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import app.explore.ExploreHostActivity
import app.explore.ExploreVideosFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.DailymotionGraphqlServer
import standin.TrendsServer
import testsupport.waitFor
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiConstants

// J39: the explore fun row's "see all" opens the view-all screen, which lists that category's videos
// for the saved region from the Dailymotion stand-in; a video opens DailymotionPlayer.
@RunWith(RobolectricTestRunner::class)
class ExploreViewAllTest {
    @Test
    fun seeAllListsCategoryVideosAndOpensPlayer() {
        ApiConstants.dailymotionBaseUrl = DailymotionGraphqlServer().baseUrl()
        ApiConstants.trendsBaseUrl = TrendsServer().baseUrl()
        ApiConstants.accessToken = ""
        val host = Robolectric.buildActivity(ExploreHostActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        host.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).edit().putString("regionDailymotionCode", "pk").commit()
        val cm = host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val fragment = ExploreVideosFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tab loads two seconds (main looper time) after it asks for a token.
        for (i in 0 until 600) if (ApiConstants.accessToken.isEmpty()) Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        waitFor { fragment.funId.element.isNotEmpty() }

        fragment.binding.tvSeeAllMainCategoryFun.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ExploreCategoryActivity::class.java.name, intent.component!!.className)
        assertEquals(fragment.funId.element, intent.getStringExtra("categoryId"))
        assertEquals("Fun", intent.getStringExtra("categoryHeader"))

        val screen = Robolectric.buildActivity(ExploreCategoryActivity::class.java, intent).setup().get()
        val list = screen.binding.list
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Fun", screen.binding.header.text.toString())
        assertEquals(100, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("ENTERTAINMENT video 1 (PK)", first.findViewById<TextView>(R.id.videoTitle).text.toString())

        first.performClick()
        val player = shadowOf(screen).nextStartedActivity
        assertTrue(player.component!!.className.endsWith(".DailymotionPlayer"))
        assertEquals("ENTERTAINMENT video 1 (PK)", player.getStringExtra("videoName"))
    }
}
