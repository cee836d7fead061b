/*
 * Drives the explore search screen against a DailymotionGraphqlServer. The Dailymotion base URL is
 * pointed at that server, a token is fetched and stored in ApiConstants, and then text is typed or
 * submitted. The suggestion and result lists are read through their adapter's differ. Suggestions
 * arrive as the field changes, a tapped suggestion becomes the field text and is searched, and a
 * tapped result starts the player with the video's fields as extras.
 */
package video.downloader.fastdownloader.download.activities.exploreVideos

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.MediaItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.DailymotionGraphqlServer
import testsupport.waitFor
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge as Suggestion
import testsupport.goOnline

// The explore search screen lists the stand-in's results for the typed text and a result opens the player;
// typing lists the stand-in's suggestions and a suggestion is searched.
@RunWith(RobolectricTestRunner::class)
class ExploreSearchTest {

    /**
     * Reads the adapter's submitted list rather than the bound rows. Search results map to their
     * node title, and any other item is read as a suggestion, whose name is used; an item of
     * neither type fails the cast.
     */
    private fun RecyclerView.titles() =
        (adapter as MediaItemAdapter).differ.currentList.map { (it as? Edge)?.node?.title ?: (it as Suggestion).node.name }

    @Test
    fun typedAndSuggestedSearchesListResultsAndOpenPlayer() {
        // Set before the token request, since that request goes to this base URL.
        ApiConstants.dailymotionBaseUrl = DailymotionGraphqlServer().baseUrl()
        val activity = Robolectric.buildActivity(SearchVideoActivity::class.java).setup().get()
        ApiConstants(activity, 3).requestToken { ApiConstants.accessToken = it }
        waitFor { ApiConstants.accessToken.isNotEmpty() }
        goOnline()
        val b = activity.binding

        // Typing lists suggestions; a suggestion is searched.
        b.etExploreVideo.setText("ca")
        waitFor { b.rvSuggestion.titles().firstOrNull() == "ca" }
        b.etExploreVideo.setText("cats")
        // Waiting for a holder at position 2 keeps the slice and the click below from running
        // before that row is laid out.
        waitFor { b.rvSuggestion.titles().firstOrNull() == "cats" && b.rvSuggestion.findViewHolderForAdapterPosition(2) != null }
        assertEquals(listOf("cats", "cats news"), b.rvSuggestion.titles().slice(listOf(0, 2)))
        assertEquals(View.VISIBLE, b.rvSuggestion.visibility)
        b.rvSuggestion.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("cats news", b.etExploreVideo.text.toString())
        waitFor { b.rcvExploreCategory.visibility == View.VISIBLE && b.rcvExploreCategory.titles().isNotEmpty() }
        assertEquals("cats news result 1", b.rcvExploreCategory.titles()[0])
        assertEquals(View.GONE, b.rvSuggestion.visibility)

        // The IME search action searches the typed text; a result opens the player with its video.
        b.etExploreVideo.setText("dogs")
        b.etExploreVideo.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Matching the first title to the new query keeps the earlier cats news list from passing
        // the wait, and the holder check is needed for the click that follows.
        waitFor { b.rcvExploreCategory.visibility == View.VISIBLE && b.rcvExploreCategory.titles().firstOrNull() == "dogs result 1" &&
            b.rcvExploreCategory.findViewHolderForAdapterPosition(0) != null }
        assertEquals((1..12).map { "dogs result $it" }, b.rcvExploreCategory.titles())
        b.rcvExploreCategory.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The expected id comes from the item the adapter holds at position 0, so the extra is
        // checked against the data behind the clicked row.
        val node = ((b.rcvExploreCategory.adapter as MediaItemAdapter).differ.currentList[0] as Edge).node
        assertTrue(started.component!!.className.endsWith("DailymotionPlayer"))
        assertEquals(node.xid, started.getStringExtra("videoid"))
        assertEquals("dogs result 1", started.getStringExtra("videoName"))
        assertEquals("Channel 1", started.getStringExtra("videoChannel"))
    }
}
