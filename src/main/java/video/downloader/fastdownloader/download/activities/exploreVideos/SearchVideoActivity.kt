/*
 * Shows a video search screen: it builds the view binding by hand from the inflated layout, picks
 * a region code, and wires a text field, a suggestion list and a result list. Typing feeds
 * SearchTextWatcher with the region, while a keyboard search action, a tapped suggestion or a
 * query passed in the intent all go through startSearch. startSearch swaps the suggestions for a
 * shimmer placeholder and runs SearchDataLoader on the IO dispatcher, which hands results back
 * through showSearchResults and hideSearchLoading. The region is fixed once in onCreate and
 * captured by the listeners that search, so a changed setting only applies to a newly opened
 * screen.
 */
package video.downloader.fastdownloader.download.activities.exploreVideos

import app.compare.AppUtils
import app.country.ui.MediaItemAdapter
import app.data.SearchBinding
import app.handlers.BaseActivity
import app.prefs.PreferenceStore
import app.search.SearchTextWatcher
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.GetSearch
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBindings
import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.activities.DailymotionPlayer as DailymotionPlayerScreen
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge as SearchEdge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge as SuggestionEdge
import app.search.SearchDataLoader
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.TimeZone
import video.downloader.fastdownloader.download.R

class SearchVideoActivity : BaseActivity() {

    // Stored settings, read for the Dailymotion region code
    val settingsManager: Lazy<PreferenceStore> = lazy {
        // Lazy, so the store is built on the first read in onCreate, once the activity can serve
        // as its context; both region reads share this one instance.
        PreferenceStore(
            this@SearchVideoActivity
        )
    }
    /**
     * Assigned in onCreate before any listener or search can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBinding
    /**
     * Its click handler casts every item to a search-result edge, so only search results may be
     * submitted to it.
     */
    lateinit var exploreCategoryDataForSearchAdapter: MediaItemAdapter
    /**
     * Its click handler casts items to suggestion edges; any other item type makes the cast throw.
     */
    lateinit var dataSuggestionAdapter: MediaItemAdapter
    // The Dailymotion service, made on first use; the search and suggestion requests go through it.
    val lazyDependency = lazy { ApiClient.dailymotionService() }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Called when activity is first created. Sets up UI and adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up the required views
        val view = layoutInflater.inflate(R.layout.activity_search_video, null, false)
        // Each lookup throws a NullPointerException carrying the resource name when the view is
        // absent, so a layout mismatch fails at startup instead of at first use.
        val etExploreVideo = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etExploreVideo)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.etExploreVideo))
            )
        val imgIconBack = ViewBindings.findChildViewById<ImageView>(view, R.id.labelText)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.labelText))
            )
        // Looked up only to require that this card exists; the result is not kept or passed into
        // the binding.
        ViewBindings.findChildViewById<View>(view, 2131362933) as CardView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362933))
            )
        val layoutSearch = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutSearch)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layoutSearch))
            )
        // Assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        val rcvExploreCategory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.resultsRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.resultsRecyclerView))
            )
        val rvSuggestion = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSuggestion)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rvSuggestion))
            )
        val shimmerCategoryDataForSearch = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerCategoryDataForSearch)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.shimmerCategoryDataForSearch))
            )
        binding = SearchBinding(
            root,
            etExploreVideo,
            imgIconBack,
            layoutSearch,
            rcvExploreCategory,
            rvSuggestion,
            shimmerCategoryDataForSearch
        )
        setContentView(binding.root)

        logEvent("dailymotion_search_activity_oncreate")
        logScreenView("DailymotionSearchActivity")

        // Get preferred region from settings or device time zone
        val countryCode =
            if (settingsManager.value.getString("regionDailymotionCode").isNullOrEmpty()) {
                // With no stored region, the device time zone id is mapped to a region and
                // lowercased with Locale.ROOT so the result does not vary with the device
                // language; an unmapped zone falls back to the fixed code.
                AppUtils.getMotionRegionFromDevice(TimeZone.getDefault().id)?.lowercase(Locale.ROOT) ?: "pk"
            } else {
                // The stored value is read a second time; the fallback applies only if this second
                // read returns null.
                settingsManager.value.getString("regionDailymotionCode") ?: "pk"
            }

        // Get search query from intent
        val searchText = intent.getStringExtra("searchQuery") ?: ""
        // A query passed in the intent is searched at once; without one, the cursor is put at the
        // end of the field.
        if (searchText.isNotEmpty()) {
            // The text watcher is attached further down, so this prefilled text does not trigger a
            // suggestion request.
            binding.etExploreVideo.setText(searchText)
            startSearch(searchText, countryCode)
        } else {
            val editText = binding.etExploreVideo
            AppUtils.moveCursorToEnd(editText)
        }

        // Setup explore category adapter
        exploreCategoryDataForSearchAdapter = MediaItemAdapter(
            3
        ) { item: Any? ->
            // A result opens the Dailymotion player with the video's and creator's xid values.
            val node = (item as SearchEdge).node
            // The player receives the video's xid and title, plus the creator's display name and
            // xid.
            startActivity(
                Intent(this@SearchVideoActivity, DailymotionPlayerScreen::class.java)
                    .putExtra("videoid", node.xid).putExtra("videoName", node.title)
                    .putExtra("videoChannel", node.creator.displayName).putExtra("videoOwner", node.creator.xid)
                    .putExtra("isfrommovies", false)
            )
        }
        binding.rcvExploreCategory.adapter = exploreCategoryDataForSearchAdapter

        // Setup suggestion adapter
        dataSuggestionAdapter = MediaItemAdapter(1) { item: Any? ->
            // Handle item click from suggestion
            val suggestion = (item as SuggestionEdge).node.name
            // The watcher is attached by now, so setting the text here also notifies
            // SearchTextWatcher before the search starts.
            binding.etExploreVideo.setText(suggestion)
            startSearch(suggestion, countryCode)
        }
        binding.rvSuggestion.adapter = dataSuggestionAdapter

        // TextWatcher for search input - fetch suggestions
        binding.etExploreVideo.addTextChangedListener(SearchTextWatcher(this, countryCode))

        // Show keyboard when search view is touched
        binding.etExploreVideo.setOnTouchListener { _, _ ->
            AppUtils.showKeyboard(this@SearchVideoActivity, binding.etExploreVideo)
            // Returning false leaves the touch unconsumed, so the field still handles focus and
            // cursor placement itself.
            false
        }

        // Handle IME action (search) from keyboard
        binding.etExploreVideo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.etExploreVideo.text.toString()
                // Only a zero-length query is rejected; a query of spaces alone passes and is
                // searched.
                if (query.isEmpty()) {
                    Toast.makeText(
                        this@SearchVideoActivity, "Empty query text", Toast.LENGTH_SHORT
                    ).show()
                    // Returning false leaves the search action unhandled, so the keyboard treats
                    // it as not consumed.
                    return@setOnEditorActionListener false
                }
                startSearch(query, countryCode)
                // True marks the search action as consumed.
                true
            } else false
        }

        // Close activity on back icon click
        binding.imgIconBack.setOnClickListener {
            finish()
        }
    }

    /** The search results and the failed-search state, as SearchDataLoader hands them over. */
    suspend fun showSearchResults(result: GetSearch) = app.search.showSearchResults(this, result)
    /**
     * Both are thin suspend wrappers over the top-level functions in app.search, called by
     * SearchDataLoader with this activity.
     */
    suspend fun hideSearchLoading() = app.search.hideSearchLoading(this)

    /**
     * Override back press to finish the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // The body takes effect only after the superclass call has run its own back handling.
        finish() // Custom back behavior
    }

    /**
     * Starts search, shows shimmer, and loads results via coroutine.
     */
    fun startSearch(query: String, region: String) {
        // Hiding the keyboard and clearing focus make the results visible without the field
        // keeping input focus.
        AppUtils.hideKeyboard(this)
        logEvent("search_click_item")
        binding.etExploreVideo.clearFocus()

        // Show shimmer effect and hide suggestions
        AppUtils.setViewVisible(binding.rvSuggestion, false)
        // Suggestions are hidden and the shimmer started here on the main thread; they stay this
        // way until the loader's callbacks change them.
        AppUtils.setViewVisible(binding.shimmerCategoryDataForSearch, true)
        binding.shimmerCategoryDataForSearch.startShimmer()

        // Launch coroutine to load search data
        lifecycleScope.launch(Dispatchers.IO) {
            SearchDataLoader(
                query, region, this@SearchVideoActivity
            ).load()
        }
    }
}
