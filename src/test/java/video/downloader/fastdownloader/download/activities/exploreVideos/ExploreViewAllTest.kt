/*
 * Starts the explore tab with a saved region of pk, waits until the fun category id is known, and
 * follows its see-all click. The started intent must carry that id and the Fun header. That same
 * intent then builds the category screen, whose first row opens the player.
 */
package video.downloader.fastdownloader.download.activities.exploreVideos

import android.content.Context
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.DailymotionGraphqlServer
import standin.TrendsServer
import testsupport.waitFor
import video.downloader.fastdownloader.download.R
import testsupport.startExploreTab

// The explore fun row's "see all" opens the view-all screen, which lists that category's videos
// for the saved region from the Dailymotion stand-in; a video opens DailymotionPlayer.
@RunWith(RobolectricTestRunner::class)
class ExploreViewAllTest {
    @Test
    fun seeAllListsCategoryVideosAndOpensPlayer() {
        // commit writes synchronously, so the region is stored before the tab starts loading.
        RuntimeEnvironment.getApplication().getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).edit().putString("regionDailymotionCode", "pk").commit()
        val (controller, fragment) = startExploreTab(DailymotionGraphqlServer(), TrendsServer())
        val host = controller.get()
        // The see-all click passes this id as categoryId, so it must be loaded first.
        waitFor { fragment.funId.element.isNotEmpty() }

        fragment.binding.tvSeeAllMainCategoryFun.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ExploreCategoryActivity::class.java.name, intent.component!!.className)
        assertEquals(fragment.funId.element, intent.getStringExtra("categoryId"))
        assertEquals("Fun", intent.getStringExtra("categoryHeader"))

        val screen = Robolectric.buildActivity(ExploreCategoryActivity::class.java, intent).setup().get()
        val list = screen.binding.list
        // Waiting for a holder at position 0 as well as a nonzero count keeps the row lookup and
        // click below from finding nothing.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Fun", screen.binding.header.text.toString())
        // The category list is expected to hold exactly 100 rows.
        assertEquals(100, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("ENTERTAINMENT video 1 (PK)", first.findViewById<TextView>(R.id.videoTitle).text.toString())

        first.performClick()
        val player = shadowOf(screen).nextStartedActivity
        assertTrue(player.component!!.className.endsWith(".DailymotionPlayer"))
        assertEquals("ENTERTAINMENT video 1 (PK)", player.getStringExtra("videoName"))
    }
}
