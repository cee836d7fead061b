/*
 * Points the Dailymotion base URL at the server this test creates and waits for MoviesActivity's
 * adapter to fill. It then taps the other tab's label and waits for the list to change size.
 */
package video.downloader.fastdownloader.download.activities

import android.os.Looper
import testsupport.waitFor
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.DailymotionServer
import video.downloader.fastdownloader.download.api.ApiConstants

// Movies first lists the most visited long movies; the "new launched" tab lists the newest.
@RunWith(RobolectricTestRunner::class)
class FeedsMoviesTest {
    @Test
    fun newLaunchedTabListsRecentMovies() {
        ApiConstants.dailymotionApiBaseUrl = DailymotionServer().baseUrl()
        val activity = Robolectric.buildActivity(MoviesActivity::class.java).setup().get()
        waitFor { activity.adapter.items.isNotEmpty() }
        assertEquals(80, activity.adapter.items.size)
        (activity.binding.movieLeastTrendingLabel as TextView).performClick()
        // Waiting for size 50, against the first tab's 80, tells the reloaded list apart from the
        // one already shown.
        waitFor { activity.adapter.items.size == 50 }
        assertEquals("movies video 5", activity.adapter.items[0].title)
        // currentMovieTab holds the selected tab's view. View equality is identity, so this checks
        // it is that exact binding view.
        assertEquals(activity.binding.MoviesNewLaunched, activity.currentMovieTab)
    }
}
