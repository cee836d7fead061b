/*
 * Shows details of one trending search passed in through intent extras: its query, search volume
 * and start time. onCreate binds the views by hand into a SortDialogBinding, then calls
 * showSearchDetails. That method picks a region code, fills the labels, plays a randomly chosen
 * trend graph animation and starts fetchSearchTrendsCoroutine on the IO dispatcher to fill the
 * results list. The list's adapter is set and the shimmer started before the fetch is launched.
 * The fallback trends service is built lazily, when that fetch first reads it.
 */
package video.downloader.fastdownloader.download.activities.trends

import app.country.ui.MediaItemAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.handlers.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import app.click.TrendsServiceProvider
import app.config2.AppConfig
import trendsdata.fetchSearchTrendsCoroutine
import app.binding.SortDialogBinding
import java.util.Locale
import java.util.TimeZone
import video.downloader.fastdownloader.download.R

class TrendsSearchActivity : BaseActivity() {

    lateinit var binding: SortDialogBinding

    private val helperLazy = lazy {
        TrendsServiceProvider.fallbackService()
    }

    private val prefs = lazy { PreferenceStore(this) }
    /**
     * Set in showSearchDetails before the fetch starts.
     */
    internal lateinit var exploreCategoryDataForSearchAdapter: MediaItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_trends_search, null, false)
        // As in TrendsActivity, missingId names the view being checked, so a failed lookup reports
        // that view.
        var missingId = 2131362602
        // This view, the CardView and one TextView further down are only checked for presence;
        // they are not passed to the binding.
        if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131362602) as ConstraintLayout? != null) {
            missingId = R.id.labelText
            val textView = ViewBindings.findChildViewById<TextView>(rootView, R.id.labelText)
            if (textView != null) {
                missingId = 2131362933
                if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131362933) as CardView? != null) {
                    // The root must itself be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val layout = rootView as ConstraintLayout
                    missingId = R.id.resultsRecyclerView
                    val resultsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.resultsRecyclerView)
                    if (resultsRecyclerView != null) {
                        missingId = R.id.shimmerCategoryDataForSearch
                        val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(rootView, R.id.shimmerCategoryDataForSearch)
                        if (shimmerLayout != null) {
                            missingId = R.id.trendingAnimation
                            val trendingAnimation = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.trendingAnimation)
                            if (trendingAnimation != null) {
                                missingId = 2131364339
                                val secondTextView = ViewBindings.findChildViewById<TextView>(rootView, 2131364339)
                                if (secondTextView != null) {
                                    missingId = 2131364385
                                    if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131364385) as TextView? != null) {
                                        missingId = 2131364389
                                        val thirdTextView = ViewBindings.findChildViewById<TextView>(rootView, 2131364389)
                                        if (thirdTextView != null) {
                                            missingId = R.id.title
                                            val fourthTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
                                            if (fourthTextView != null) {
                                                // binding is set only here, so showSearchDetails
                                                // must run after this assignment.
                                                binding = SortDialogBinding(
                                                    layout, textView, resultsRecyclerView, shimmerLayout,
                                                    trendingAnimation, secondTextView, thirdTextView,
                                                    fourthTextView, 3
                                                )
                                                setContentView(layout)
                                                showSearchDetails()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    private fun showSearchDetails() {
        logEvent("trends_click_activity_oncreate")
        logScreenView("TrendsClickActivity")

        val savedRegion = prefs.value.getString("regionDailymotionCode")
        // A saved value is used as stored, while the time-zone fallback is lower-cased. "pk" is
        // used when either source gives null.
        val regionCode = if (!savedRegion.isNullOrEmpty()) {
            prefs.value.getString("regionDailymotionCode") ?: "pk"
        } else {
            // No saved region: derive it from the device time zone.
            AppConfig.getMappedTimeZone(TimeZone.getDefault().id)?.lowercase(Locale.ROOT) ?: "pk"
        }

        // Extras that are absent fall back to defaults: the query to "trending", and the volume
        // and start time to empty. An empty volume shows as " searches".
        val searchQuery = intent.getStringExtra("searchQuery") ?: "trending"
        val searchVolume = intent.getStringExtra("searchVolume") ?: ""
        val searchStarted = intent.getStringExtra("searchStarted") ?: ""

        // The item click handler does nothing.
        exploreCategoryDataForSearchAdapter = MediaItemAdapter(3) { _: Any? -> }

        (binding.swipeLayout as RecyclerView).adapter = exploreCategoryDataForSearchAdapter
        AppConfig.setViewVisible(binding.shimmerCategoryDataForSearch as ShimmerFrameLayout, true)
        binding.shimmerCategoryDataForSearch.startShimmer()

        // The fetch runs on IO, and runCatching drops any failure. helperLazy is first read here,
        // so the fallback service is built on that IO thread.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                fetchSearchTrendsCoroutine(searchQuery, helperService = helperLazy.value, view = binding.root, countryCode = regionCode)
            }
        }

        (binding.countryCard as TextView).text = searchQuery
        // The query is shown in two places: the countryCard text and the title.
        binding.searchTitleText.text = searchQuery
        (binding.updateTimeText as TextView).text = "$searchVolume searches"

        // Trend graph animations from the assets folder.
        val animationFiles = arrayListOf("trend_graph_one.json", "trend_graph_two.json", "trend_graph_three.json")
        // Select one animation file at random and set it to the animation view.
        val randomAnimationFile =
            animationFiles[(0 until animationFiles.size).random()]
        (binding.trendingAnimation as LottieAnimationView).clearAnimation()
        (binding.trendingAnimation as LottieAnimationView).setAnimation(randomAnimationFile)
        binding.trendingAnimation.playAnimation()

        // Removes "UTC" and "at" before parsing. If parsing or formatting throws, for
        // example on an empty extra, the "ago" label is hidden.
        try {
            val dateTime = searchStarted.replace("UTC", "")
                .replace("at", "")
                .trim().toString()

            (binding.tvHoursAgo as TextView).text =
                AppConfig.formatTimeAgo(AppConfig.parseUtcDate(dateTime), this)
        } catch (e: Exception) {
            AppConfig.setViewVisible(binding.tvHoursAgo as TextView, false)
        }

        (binding.countryCard as TextView).setOnClickListener {
            // Tapping the countryCard text runs the normal back handling.
            onBackPressed()
        }

    }
}
