package app.home

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import standin.SuggestServer
import testsupport.goOnline
import testsupport.waitFor
import video.downloader.fastdownloader.download.api.ApiConstants

// J10/J11: the home fragment sends a query to the engine chosen in Settings and its quick-site tiles open their site.
@RunWith(RobolectricTestRunner::class)
class BrowserHomeTest {
    private fun startFragment(): BrowserFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun searchLoadsChosenEngineAndTilesOpenTheirSite() {
        val fragment = startFragment()
        assertEquals(View.GONE, fragment.binding.webView.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = ArrayList<View>()
        fragment.binding.websitesPager.findViewsWithText(tiles, "Reddit", View.FIND_VIEWS_WITH_TEXT)
        (tiles.single().parent as View).performClick()
        assertEquals("https://www.reddit.com/", shadowOf(fragment.binding.webView).lastLoadedUrl)
        fragment.onEmptyQuery()
        fragment.search("cats")
        assertEquals("https://www.google.com/search?tbm=vid&q=cats", shadowOf(fragment.binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, fragment.binding.webView.visibility)

        PreferenceStore(fragment.requireContext()).putString("searchEngineURL", "https://www.bing.com/videos/search?q=")
        fragment.search("dogs")
        assertEquals("https://www.bing.com/videos/search?q=dogs", shadowOf(fragment.binding.webView).lastLoadedUrl)

        fragment.onEmptyQuery()
        assertEquals(View.VISIBLE, fragment.binding.containerThree.visibility)
    }

    // J10: a page the web view shows lands in history with its title and favicon link.
    @Test
    fun visitedPageLandsInHistory() {
        DownloadDatebase.instance = null
        val fragment = startFragment()
        fragment.loadUrl("https://www.reddit.com/r/videos")
        shadowOf(fragment.binding.webView).webChromeClient.onReceivedTitle(fragment.binding.webView, "Videos")
        var rows = fragment.database!!.historyDao().getAll()
        for (i in 0 until 50) {
            if (rows.isNotEmpty()) break
            Thread.sleep(20)
            rows = fragment.database!!.historyDao().getAll()
        }
        assertEquals("Videos", rows.single().websiteTitle)
        assertEquals("https://www.reddit.com/r/videos", rows.single().Url)
        assertEquals("https://www.google.com/s2/favicons?sz=64&domain_url=www.reddit.com", rows.single().favicon)
    }

    // J13: the page shown is added to the bookmarks once; adding it again keeps one row.
    @Test
    fun pageIsBookmarkedOnce() {
        DownloadDatebase.instance = null
        val fragment = startFragment()
        fragment.anyJson = "https://vimeo.com/watch"
        fragment.currentUrl3 = "Vimeo"
        repeat(2) {
            val job = CoroutineScope(Dispatchers.IO).launch { fragment.bookmarkLoader() }
            while (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val rows = fragment.database!!.bookmarkDao().getAll()
        assertEquals(listOf("Vimeo"), rows.map { it.websiteTitle })
        assertEquals("https://vimeo.com/watch", rows.single().url)
    }

    // J10 / issue 21: typed text lists the suggestion service's answers; a tapped one is searched in the chosen engine.
    @Test
    fun tappedSuggestionIsSearched() {
        val suggest = SuggestServer()
        ApiConstants.suggestionsBaseUrl = suggest.baseUrl()
        goOnline()
        val fragment = startFragment()
        PreferenceStore(fragment.requireContext()).putString("searchEngineURL", "https://www.bing.com/videos/search?q=")
        fragment.binding.input.setText("sourdough")
        val list = fragment.binding.SuggestionRecyclerView
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("https://www.bing.com/videos/search?q=sourdough video", shadowOf(fragment.binding.webView).lastLoadedUrl)
        suggest.stop()
    }
}
