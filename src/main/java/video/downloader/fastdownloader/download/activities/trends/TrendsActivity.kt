package video.downloader.fastdownloader.download.activities.trends

import com.bumptech.glide.request.RequestOptions
import android.content.Intent
import android.icu.util.TimeZone
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.handlers.BaseActivity
import bindings.HistoryItemBinding
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import app.compare.CountryListProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import app.click.TrendsServiceProvider
import app.click.fetchTrendsCoroutine
import app.config2.AppConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows trending searches for one country. The chosen country code is kept in preferences under
 * "regionTrendsCode" so that reopening the screen, or returning from the country picker, reloads
 * the same region.
 */
class TrendsActivity : BaseActivity() {

    lateinit var binding: HistoryItemBinding

    private val helperLazy = lazy {
        TrendsServiceProvider.trendsService()
    }

    private val prefs = lazy { PreferenceStore(this) }

    /** The trends service that fetchTrendsCoroutine calls. */
    val apiService get() = helperLazy.value

    /**
     * Multiplied by 24 when the country card is tapped, so 2 requests a 48-hour window, shown as
     * "Past 48 Hours".
     */
    private var defaultPeriod: Int = 2
    /** The period chosen in the period sheet: 1 (4 h), 2 (24 h, the first load), 3 (48 h) or 4 (7 days). */
    var selectedPeriod: Int = 2

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558468, null, false)
        // Holds the ID of the view currently being looked up, so the exception at the end names
        // the first view that was not found.
        var missingId = 2131362538
        val countryCard = ViewBindings.findChildViewById<android.view.View>(rootView, 2131362538) as CardView?
        if (countryCard != null) {
            missingId = 2131362932
            val textView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131362932) as TextView?
            if (textView != null) {
                missingId = 2131362933
                if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131362933) as CardView? != null) {
                    missingId = 2131363326
                    val flagImageView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131363326) as ImageFilterView?
                    if (flagImageView != null) {
                        missingId = 2131363393
                        if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131363393) as LinearLayout? != null) {
                            missingId = 2131363417
                            if (ViewBindings.findChildViewById<android.view.View>(rootView, 2131363417) as LinearLayout? != null) {
                                // The root must be a ConstraintLayout. Any other root type fails
                                // here with a ClassCastException, not the missing-view exception.
                                val layout = rootView as ConstraintLayout
                                missingId = 2131363987
                                val rvTrends = ViewBindings.findChildViewById<android.view.View>(rootView, 2131363987) as RecyclerView?
                                if (rvTrends != null) {
                                    missingId = 2131364078
                                    val shimmerTrends = ViewBindings.findChildViewById<android.view.View>(rootView, 2131364078) as ShimmerFrameLayout?
                                    if (shimmerTrends != null) {
                                        missingId = 2131364338
                                        val secondTextView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131364338) as TextView?
                                        if (secondTextView != null) {
                                            missingId = 2131364383
                                            val thirdTextView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131364383) as TextView?
                                            if (thirdTextView != null) {
                                                missingId = 2131364434
                                                val fourthTextView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131364434) as TextView?
                                                if (fourthTextView != null) {
                                                    missingId = 2131364506
                                                    val extraView = ViewBindings.findChildViewById<android.view.View>(rootView, 2131364506)
                                                    if (extraView != null) {
                                                        // The binding is built only after every required
                                                        // view was found. Code that reads binding must run
                                                        // after this point.
                                                        binding = HistoryItemBinding(
                                                            layout, countryCard, textView, flagImageView, rvTrends,
                                                            shimmerTrends, secondTextView, thirdTextView,
                                                            fourthTextView, extraView, 1
                                                        )
                                                        setContentView(layout)
                                                        logEvent("trends_activity_oncreate")
                                                        logScreenView("TrendsActivity")

                                                        val regionTrendsCode =
                                                            prefs.value.getString("regionTrendsCode")
                                                        // A saved code is uppercased before use. With no
                                                        // saved code, the time-zone mapping is used. Either
                                                        // path falls back to "PK" when it yields nothing.
                                                        val countryCode = if (!regionTrendsCode.isNullOrEmpty()) {
                                                            prefs.value.getString("regionTrendsCode")
                                                                ?.uppercase(Locale.ROOT) ?: "PK"
                                                        } else {
                                                            // No saved region: derive it from the device time zone.
                                                            AppConfig.getMappedTimeZone(TimeZone.getDefault().id)
                                                                ?.uppercase(Locale.ROOT) ?: "PK"
                                                        }
                                                        // Returning here skips the throw below. That throw
                                                        // is reached only when a lookup returned null.
                                                        loadCountryTrends(countryCode)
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
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        // The flag is static on CountryWiseTrendsActivity. Clearing it before reloading means one
        // selection triggers exactly one reload.
        if (CountryWiseTrendsActivity.isRegionSelected) {
            CountryWiseTrendsActivity.isRegionSelected = false
            loadCountryTrends(prefs.value.getString("regionTrendsCode")?.uppercase(Locale.ROOT) ?: "PK")
        }
    }

    /**
     * The 24-hour request is sent first, using countryCode exactly as passed. The country match
     * that follows changes only the saved code and the flag image, not this request.
     */
    private fun loadCountryTrends(countryCode: String) {
        loadTrendsForPeriod(countryCode, "24")
        // Any exception from the country lookup or the image request is swallowed, so the
        // timestamp and click listeners below are still set.
        try {
            // Callers pass an uppercased code, so both sides of this comparison use the same case.
            // Only the first match is used.
            val matches = CountryListProvider.getCountries().filter { it.code.uppercase(Locale.ROOT) == countryCode }
            if (matches.isNotEmpty()) {
                // Saving the normalized code lets the next launch skip the time-zone fallback.
                prefs.value.putString(
                    "regionTrendsCode", matches[0].code.uppercase(
                        Locale.ROOT
                    )
                )
                // The country name is turned into the flag CDN's URL slug.
                Glide.with(this).load(
                    "https://cdn.countryflags.com/thumbs/${
                        matches[0].name.lowercase(Locale.ROOT).replace(" ", "-")
                            .replace("united-states", "united-states-of-america")
                            .replace("viet-nam", "vietnam")
                            .replace("hong-kong", "hongkong").replace("côte-d'ivoire", "cote-d-ivoire")
                            .replace(
                                "korea,-republic-of",
                                "south-korea"
                            ).replace(
                                "bosnia-&-herzegovina",
                                "bosnia-and-herzegovina"
                            )
                            .replace(
                                "congo---kinshasa",
                                "congo-democratic-republic-of-the"
                            ).replace("czechia", "czech-republic")
                            .replace("morocco-", "morocco")
                            .replace("myanmar-(burma)", "myanmar")
                            .replace("new-zealand-", "new-zealand")
                            .replace("singapore-", "singapore")
                            .replace("trinidad-&-tobago", "trinidad-and-tobago")
                    }/flag-800.png"
                ).sizeMultiplier(0.02f)
                    .override(100, 100).centerCrop()
                    .apply(RequestOptions().centerInside().placeholder(AppConfig.createPressSpringAnimator()))
                    .error(2131231683).into(binding.flagImageView as ImageFilterView)
            } else {
                // An unknown code is replaced by "PK" in preferences. The next launch and the next
                // onResume reload will use that value.
                prefs.value.putString("regionTrendsCode", "PK")
                Glide.with(this).load(
                    "https://cdn.countryflags.com/thumbs/pakistan/flag-800.png"
                ).sizeMultiplier(0.02f)
                    .override(100, 100).centerCrop()
                    .apply(RequestOptions().centerInside().placeholder(AppConfig.createPressSpringAnimator()))
                    .error(2131231683).into(binding.flagImageView as ImageFilterView)
            }
        } catch (e: Exception) {
        }

        (binding.updateTimeText as TextView).text =
            "Updated ${
                SimpleDateFormat(
                    "MMM d, h:mm a",
                    Locale.getDefault()
                ).format(Date())
            }"

        (binding.refreshButton as TextView).setOnClickListener {
            // Recreating reruns onCreate, so the saved region is read again and the 24-hour trends
            // are fetched again.
            recreate()
        }

        (binding.countryCard as CardView).setOnClickListener {
            // Uses the countryCode captured when this listener was set, not the value currently
            // saved.
            loadTrendsForPeriod(countryCode, (defaultPeriod * 24).toString())
        }

        (binding.flagImageView as ImageFilterView).setOnClickListener {
            // This listener and the "all trends" one both open the picker. onResume reloads the
            // trends after the user chooses a region there.
            startActivity(Intent(this, CountryWiseTrendsActivity::class.java))
        }

        (binding.allTrends as TextView).setOnClickListener {
            startActivity(Intent(this, CountryWiseTrendsActivity::class.java))
        }

    }

    /** A failed request: logged, and the shimmer stops with the list left hidden. */
    fun showTrendsError() {
        logEvent("trends_api_failed")
        binding.shimmerTrends.stopShimmer()
        AppConfig.setViewVisible(binding.shimmerTrends, false)
    }

    /**
     * Hides the list and starts the shimmer before the request, so old results are not shown while
     * new ones load.
     */
    fun loadTrendsForPeriod(countryCode: String, period: String) {
        AppConfig.setViewVisible(binding.rvTrends as RecyclerView, false)
        AppConfig.setViewVisible(binding.shimmerTrends as ShimmerFrameLayout, true)
        (binding.shimmerTrends as ShimmerFrameLayout).startShimmer()

        // Update period text
        if (period.contains("168", true)) {
            (binding.periodText as TextView).text = "Past 7 Days"
        } else {
            (binding.periodText as TextView).text = "Past $period Hours"
        }

        logEvent("trends_api_request")

        // The fetch runs on the IO dispatcher inside lifecycleScope, so it is cancelled when the
        // activity is destroyed. runCatching discards any failure, and no error is reported from
        // here.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                fetchTrendsCoroutine(this@TrendsActivity, countryCode, period)
            }
        }
    }
}
