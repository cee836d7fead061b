/*
 * Drives the browser home under Robolectric. BrowserFragment runs in a bare AppCompatActivity for
 * the search, history, intent-link, bookmark and suggestion checks. A full MainActivity is used
 * for the website tiles, trends strip, home theme and voice search. Settings change either by
 * writing PreferenceStore keys or by clicking in the settings screens, and the home reads them
 * after MainActivity is paused and resumed. Network calls go to local servers through ApiConstants
 * base URLs. Several checks poll with waitFor or short sleeps because the app writes on background
 * threads.
 */
package app.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.room.Room
import app.handlers.DefaultSitesSeeder
import com.liulishuo.filedownloader.services.FileDownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import standin.DailymotionServer
import standin.TrendsServer
import testsupport.waitFor
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.activities.HomeThemeActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import standin.SuggestServer
import testsupport.goOnline

// The home fragment sends a query to the engine chosen in Settings and its quick-site tiles open their site.
@RunWith(RobolectricTestRunner::class)
class BrowserHomeTest {
    /**
     * The app theme is set before the fragment inflates its views. commitNow makes the fragment's
     * binding usable as soon as this returns.
     */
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
        // Before any load, the web view is hidden and the home shows instead.
        assertEquals(View.GONE, fragment.binding.webView.visibility)
        // Idling the main looper lets the website pager lay out its tiles, so the text search can
        // find them.
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = ArrayList<View>()
        fragment.binding.websitesPager.findViewsWithText(tiles, "Reddit", View.FIND_VIEWS_WITH_TEXT)
        (tiles.single().parent as View).performClick()
        // The Reddit tile loads its site directly in the web view.
        assertEquals("https://www.reddit.com/", shadowOf(fragment.binding.webView).lastLoadedUrl)
        fragment.onEmptyQuery()
        fragment.search("cats")
        // With no engine saved, the query goes to Google video search: the prefix ending in
        // "tbm=vid&q=" followed by "cats".
        assertEquals("https://www.google.com/search?tbm=vid&q=cats", shadowOf(fragment.binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, fragment.binding.webView.visibility)

        // The engine is read at each search, so writing the key alone changes the next URL.
        PreferenceStore(fragment.requireContext()).putString("searchEngineURL", "https://www.bing.com/videos/search?q=")
        fragment.search("dogs")
        assertEquals("https://www.bing.com/videos/search?q=dogs", shadowOf(fragment.binding.webView).lastLoadedUrl)

        fragment.onEmptyQuery()
        // An empty query brings the home back, and the Advanced form shows.
        assertEquals(View.VISIBLE, fragment.binding.scrollAdvance.visibility)
    }

    private fun startMain(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val service = FileDownloadService.SeparateProcessService::class.java
        // MainActivity binds FileDownloadService's separate-process service. Registering that
        // service's binder for its component lets the bind complete under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Takes the next activity the main activity started and returns its class name. It fails if
     * there is none or it has no component.
     */
    private fun opened(main: ActivityController<MainActivity>) = shadowOf(main.get()).nextStartedActivity.component!!.className

    // The home lists the websites chosen in More websites and their tiles open their screens; Settings' switch hides them.
    @Test
    fun homeListsChosenWebsites() {
        val app = RuntimeEnvironment.getApplication()
        // A database under the app's file name, with main-thread queries allowed so the test can
        // read it directly, replaces the shared instance.
        val db = Room.databaseBuilder(app, DownloadDatebase::class.java, "VideoDownlaoderDatebase").allowMainThreadQueries().build()
        DownloadDatebase.instance = db
        // App's first-run seeding runs in the background: let it end, then seed once more from none
        for (i in 0 until 250) if (db.websiteHomeDao().getAddedWebsites().size < 20) Thread.sleep(20)
        // The loop above waits at most 250 × 20 ms = 5 s for the background seeding to reach 20
        // sites. The table is then emptied, so the seeding below starts from none.
        db.openHelper.writableDatabase.execSQL("DELETE FROM WebSiteHome")
        // The seeding runs inside runBlocking with that scope, so it and any coroutine it launches
        // there finish before MainActivity is built.
        runBlocking { DefaultSitesSeeder(this, app as App).seed() }
        val main = startMain()
        val home = main.get().homeFragment
        fun names() = home.websitesAdapter.items.map { it.webSiteName }
        // The default seed gives 20 chosen websites.
        assertEquals(20, names().size)
        val more = Robolectric.buildActivity(MoreWebsitesActivity::class.java).setup().get()
        waitFor { more.binding.tvPinterest.hasOnClickListeners() }
        // Tapping Pinterest and Tumblr in More websites removes them from the chosen set. The home
        // rereads its list on resume, giving 20 − 2 = 18.
        more.binding.tvPinterest.performClick()
        more.binding.tvTumblr.performClick()
        main.pause().resume()
        assertEquals(18, names().size)
        assertFalse(names().contains("Pinterest") || names().contains("Tumblr"))
        // Idling the main looper lets the home's website list lay out its tiles before they are
        // searched by text.
        shadowOf(Looper.getMainLooper()).idle()
        for ((name, screen) in listOf("TikTok" to TiktokActivity::class, "Status Saver" to StatusSaverActivity::class, "Trending" to TrendingActivity::class)) {
            // For each of the three tiles, the click must start the named screen.
            val tiles = ArrayList<View>()
            home.binding.homeWebsites.findViewsWithText(tiles, name, View.FIND_VIEWS_WITH_TEXT)
            (tiles.single().parent.parent as View).performClick()
            assertEquals(screen.java.name, opened(main))
        }
        // View all opens More websites.
        home.binding.websitesViewAll.performClick()
        assertEquals(MoreWebsitesActivity::class.java.name, opened(main))
        // The scroll row's view tagged "23" opens the TikTok screen.
        home.binding.scrollRow.findViewWithTag<View>("23").performClick()
        assertEquals(TiktokActivity::class.java.name, opened(main))

        // With websiteSetting off, the whole websites section is gone after the next resume.
        PreferenceStore(app).putBoolean("websiteSetting", false)
        main.pause().resume()
        assertEquals(View.GONE, home.binding.websitesSection.visibility)
    }

    // With Settings' trends switch on, the home shows a trend of the saved region and the trending row; off, it asks for none.
    @Test
    fun trendsStripFollowsTheSetting() {
        // Both trend sources point at local servers before MainActivity is built.
        ApiConstants.trendsBaseUrl = TrendsServer().baseUrl()
        ApiConstants.dailymotionApiBaseUrl = DailymotionServer().baseUrl()
        val main = startMain()
        val home = main.get().homeFragment
        assertEquals(View.GONE, home.binding.constraintTrends.visibility)
        // With the switch off, the strip is gone and trendsLazy was never initialized, so no trend
        // request was made.
        assertFalse(home.trendsLazy.isInitialized())

        // The region is saved before the switch is turned on, so the strip loads trends for DE.
        PreferenceStore(RuntimeEnvironment.getApplication()).putString("regionTrendsCode", "DE")
        (Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding.value1 as View).performClick()
        // Resuming makes the home reread the switch, show the strip and fill the trending row. DE
        // is shown as "Germany".
        main.pause().resume()
        waitFor { home.binding.constraintTrendsMain.visibility == View.VISIBLE && home.myAdapterTrending.items.isNotEmpty() }
        assertEquals("Germany", home.binding.textNine.text.toString())
        home.binding.containerThree.performClick()
        // Tapping the trend starts the trends search with a query that ends in a space and the
        // region code.
        val search = shadowOf(main.get()).nextStartedActivity
        assertEquals(TrendsSearchActivity::class.java.name, search.component!!.className)
        assertTrue(search.getStringExtra("searchQuery")!!.endsWith(" DE"))
        // See more opens the full trending screen.
        home.binding.SeeMoreTrendingTextView.performClick()
        assertEquals(TrendingActivity::class.java.name, opened(main))
    }

    // Simple, then Advanced, chosen in Home theme changes the home form; a voice search then leaves both for the page.
    @Test
    fun homeThemeChoosesTheHomeForm() {
        val main = startMain()
        val home = main.get().homeFragment
        // The first pass chooses Simple (seek) and the second chooses Advanced (player). The
        // touch-up on actions confirms the choice, and the home reads it on resume.
        for (advance in listOf(false, true)) {
            val theme = Robolectric.buildActivity(HomeThemeActivity::class.java).setup().get()
            (if (advance) theme.binding.player else theme.binding.seek as View).performClick()
            (theme.binding.actions as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            main.pause().resume()
            assertEquals(if (advance) View.VISIBLE else View.GONE, home.binding.scrollAdvance.visibility)
            assertEquals(if (advance) View.GONE else View.VISIBLE, home.binding.scrollSimple.visibility)
        }
        val voice = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // The voice intent goes through the home's launcher. The shadow then hands the
        // recognizer's result back to it.
        home.permissionLauncher.launch(voice)
        shadowOf(main.get()).receiveResult(voice, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("fb")))
        // The spoken "fb" loads the mobile Facebook page, and both home forms are hidden behind
        // the page.
        assertEquals("https://m.facebook.com/", shadowOf(home.binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, home.binding.scrollAdvance.visibility)
        assertEquals(View.GONE, home.binding.scrollSimple.visibility)
    }

    // A spoken banned word is not searched, though the search field is empty.
    @Test
    fun spokenBannedWordIsNotSearched() {
        val main = startMain()
        val home = main.get().homeFragment
        val voice = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        home.permissionLauncher.launch(voice)
        shadowOf(main.get()).receiveResult(voice, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("youtube shorts")))
        // No URL was loaded, so the spoken words were not searched.
        assertEquals(null, shadowOf(home.binding.webView).lastLoadedUrl)
    }

    // A page the web view shows lands in history with its title and favicon link.
    @Test
    fun visitedPageLandsInHistory() {
        // The shared database instance is cleared before the fragment starts, and the rows are
        // read through the fragment's own database reference.
        DownloadDatebase.instance = null
        val fragment = startFragment()
        fragment.loadUrl("https://www.reddit.com/r/videos")
        shadowOf(fragment.binding.webView).webChromeClient.onReceivedTitle(fragment.binding.webView, "Videos")
        // The history write happens off the main thread, so the read is retried up to 50 times, 20
        // ms apart, about one second in all.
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

    // A page's intent:// link opens the browsable app it names, also when its fallback is a facebook.com page.
    @Test
    fun intentLinkOpensItsApp() {
        val fragment = startFragment()
        // A made-up app activity that handles browsable VIEW intents with the "scan" scheme, so
        // the intent link can resolve to it.
        val app = ComponentName("com.example.scanner", "com.example.scanner.Scan")
        shadowOf(fragment.requireContext().packageManager).addActivityIfNotPresent(app)
        shadowOf(fragment.requireContext().packageManager).addIntentFilterForActivity(app, android.content.IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("scan") })
        val web = fragment.binding.webView
        // The second link adds a browser fallback to m.facebook.com, and the app must still be
        // opened instead.
        for (link in listOf("intent://scan/#Intent;scheme=scan;package=com.example.scanner;end",
            "intent://scan/#Intent;scheme=scan;package=com.example.scanner;S.browser_fallback_url=https%3A%2F%2Fm.facebook.com%2F;end")) {
            // A hand-built request for a main-frame GET with a user gesture, handed to the page's
            // client as a real tap would be.
            val request = object : android.webkit.WebResourceRequest {
                override fun getUrl() = android.net.Uri.parse(link)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // A true result means the web view does not load the link itself.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
            assertEquals("scan://scan/", shadowOf(fragment.requireActivity()).nextStartedActivity?.dataString)
        }
    }

    // The page shown is added to the bookmarks once; adding it again keeps one row.
    @Test
    fun pageIsBookmarkedOnce() {
        DownloadDatebase.instance = null
        val fragment = startFragment()
        // anyJson holds the page URL and currentUrl3 its title, the two values bookmarkLoader
        // stores.
        fragment.anyJson = "https://vimeo.com/watch"
        fragment.currentUrl3 = "Vimeo"
        repeat(2) {
            // Each call runs on the IO dispatcher while the main looper keeps being idled, so work
            // the loader posts to the main thread can run and the job can complete.
            val job = CoroutineScope(Dispatchers.IO).launch { fragment.bookmarkLoader() }
            while (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val rows = fragment.database!!.bookmarkDao().getAll()
        // Two calls for the same page leave a single row.
        assertEquals(listOf("Vimeo"), rows.map { it.websiteTitle })
        assertEquals("https://vimeo.com/watch", rows.single().url)
    }

    // Typed text lists the suggestion service's answers; a tapped one is searched in the chosen engine.
    @Test
    fun tappedSuggestionIsSearched() {
        val suggest = SuggestServer()
        // Suggestions come from a local server, and goOnline makes the device report a connection
        // before the fragment starts.
        ApiConstants.suggestionsBaseUrl = suggest.baseUrl()
        goOnline()
        val fragment = startFragment()
        PreferenceStore(fragment.requireContext()).putString("searchEngineURL", "https://www.bing.com/videos/search?q=")
        fragment.binding.input.setText("sourdough")
        val list = fragment.binding.SuggestionRecyclerView
        // Typing starts the lookup, and the wait covers a second suggestion row being bound.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tapped suggestion "sourdough video" is added to the Bing prefix with its space
        // encoded as %20.
        assertEquals("https://www.bing.com/videos/search?q=sourdough%20video", shadowOf(fragment.binding.webView).lastLoadedUrl)
        suggest.stop()
    }
}
