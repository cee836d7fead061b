package app.explore

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchLambda
import app.country.ui.MediaItemAdapter
import standin.DailymotionGraphqlServer
import standin.TrendsServer
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge as CategoryEdge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem
import video.downloader.fastdownloader.download.api.ApiConstants
import testsupport.startExploreTab
import testsupport.waitFor

// The explore tab gets a token, then lists the region's categories and the fun videos from the
// Dailymotion stand-in; a category chip lists that category's videos.
@RunWith(RobolectricTestRunner::class)
class ExploreTabTest {

    // One server for both tests: a token request still running from the other test's start keeps working
    companion object {
        val graphql by lazy { DailymotionGraphqlServer() }
        val trends by lazy { TrendsServer() }
    }

    private fun RecyclerView.items() = (adapter as? MediaItemAdapter)?.differ?.currentList.orEmpty()

    @Test
    fun exploreTabListsCategoriesAndVideos() {
        val (_, fragment) = startExploreTab(graphql, trends)
        waitFor { fragment.adapter != null && fragment.binding.titleText.text.isNotEmpty() && fragment.binding.seventhList.items().isNotEmpty() && fragment.binding.thirdList.items().isNotEmpty() }
        assertTrue(ApiConstants.accessToken.startsWith("Bearer "))
        val chips = fragment.adapter!!.differ.currentList.map { it as Edge }
        assertEquals(listOf("FOR YOU", "NEWS", "SPORTS"), chips.take(3).map { it.node.name })
        assertEquals("ENTERTAINMENT video 1 (PK)", fragment.binding.titleText.text.toString())
        assertEquals("ENTERTAINMENT video 3 (PK)", fragment.binding.footerLabel.text.toString())
        assertEquals(30, fragment.binding.seventhList.items().size)
        assertEquals(30, fragment.binding.thirdList.items().size)
        assertEquals(View.VISIBLE, fragment.binding.constraintMain.visibility)

        // The SPORTS chip lists that category's videos in place of the sections.
        DispatchLambda(20, fragment, "pk").invoke(chips[2])
        waitFor { fragment.binding.rvExploreCategoryData.items().isNotEmpty() }
        val videos = fragment.binding.rvExploreCategoryData.items().map { it as CategoryEdge }
        assertEquals(70, videos.size)
        assertTrue(videos.all { it.node.story.title.startsWith("SPORTS video") })
        assertEquals(View.GONE, fragment.binding.linearSections.visibility)
    }

    // The trends row lists the region's trends; a trend opens the trend search screen with its query.
    @Test
    fun trendsRowOpensTrendSearch() {
        val (_, fragment) = startExploreTab(graphql, trends)
        waitFor { fragment.binding.eighthList.items().isNotEmpty() }
        val trends = fragment.binding.eighthList.items().map { it as GetTrendsItem }
        assertTrue(trends.isNotEmpty() && trends.all { it.title.endsWith(" PK") })
        ItemClickHandler(fragment, 5).invoke(trends[0])
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertTrue(started.component!!.className.endsWith("TrendsSearchActivity"))
        assertEquals(trends[0].title, started.getStringExtra("searchQuery"))
    }
}
