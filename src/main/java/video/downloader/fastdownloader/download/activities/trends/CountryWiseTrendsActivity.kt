/*
 * Shows a searchable list of countries for picking the trends region, with the stored region's
 * name and flag in the header. onCreate checks that each required view exists and builds a
 * ChatBarBinding. It then fills CountryListAdapter with the full list from CountryListProvider and
 * finds the country whose uppercased code equals the "regionTrendsCode" preference. That country's
 * name is turned into a slug for a remote flag image, which Glide loads. Search is shared between
 * listener objects given the activity and filterRegions, which narrows the list by name.
 * onBackPressed first closes an open search and restores the full list, and only on a second press
 * does it leave the screen.
 */
package video.downloader.fastdownloader.download.activities.trends

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.DispatchTouchListener
import app.callbacks.ActionLambda
import app.compare.CountryListProvider
import app.compare.AppUtils
import app.country.ui.CountryListAdapter
import app.databinding.ChatBarBinding
import app.handlers.BaseActivity
import app.handlers.CommonUtils
import app.prefs.PreferenceStore
import app.click.SearchBarClickListener
import app.click.SearchEditorActionListener
import app.click.SearchTextWatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import video.downloader.fastdownloader.download.R

class CountryWiseTrendsActivity : BaseActivity() {

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers; it lives for the whole
         * process and is shared by every instance, not reset per activity.
         */
        @JvmField
        var isRegionSelected = false
    }

    lateinit var binding: ChatBarBinding
    lateinit var adapter: CountryListAdapter
    /**
     * Lazy, so the store is created on first use, which happens in onCreate when the adapter is
     * built.
     */
    val preferences by lazy { PreferenceStore(this) }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // While the search field is visible, back only closes the search and the screen stays
        // open.
        if (binding.etSearch.visibility == View.VISIBLE) {
            AppUtils.setViewVisible(binding.etSearch, false)
            AppUtils.setViewVisible(binding.headerText, true)
            AppUtils.setViewVisible(binding.ivSearch, true)
            // Guards against back being pressed before onCreate assigned the adapter. Clearing the
            // text and resubmitting the full list undoes any filter left by filterRegions.
            if (::adapter.isInitialized) {
                binding.etSearch.setText("")
                adapter.items.submitList(CountryListProvider.getCountries(), null)
            }
            AppUtils.hideKeyboard(this)
        } else {
            super.onBackPressed()
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is set as content only after every required child is
        // found.
        val view = layoutInflater.inflate(R.layout.activity_country_wise_trends, null, false)
        // Each required view is looked up in turn; the id of the last lookup is reported if one is missing
        var missingId = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.labelText
            val backIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.labelText)
            if (backIcon != null) {
                missingId = 2131362933
                if (ViewBindings.findChildViewById<CardView>(view, 2131362933) != null) {
                    missingId = R.id.textView_4
                    val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.textView_4)
                    if (headerText != null) {
                        missingId = R.id.checkedIcon
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.checkedIcon) != null) {
                            missingId = R.id.flagImage
                            val flagImage = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.flagImage)
                            if (flagImage != null) {
                                missingId = R.id.ivSearch
                                val ivSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSearch)
                                if (ivSearch != null) {
                                    missingId = 2131363416
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363416) != null) {
                                        // The layout root is expected to be a LinearLayout; a
                                        // different root type makes this cast throw.
                                        val root = view as LinearLayout
                                        missingId = R.id.countryList
                                        val countryList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.countryList)
                                        if (countryList != null) {
                                            missingId = R.id.countryName
                                            val countryName = ViewBindings.findChildViewById<TextView>(view, R.id.countryName)
                                            if (countryName != null) {
                                                // Only the views passed here are kept; the other ids
                                                // above are checked for presence and then dropped.
                                                binding = ChatBarBinding(
                                                    root, etSearch, backIcon, headerText, flagImage, ivSearch,
                                                    countryList, countryName, 0
                                                )
                                                setContentView(root)

                                                logEvent("trends_region_activity_oncreate")
                                                logScreenView("TrendsRegionActivity")

                                                // The adapter gets the same preference store that
                                                // the header lookup below reads.
                                                adapter = CountryListAdapter(preferences, ActionLambda(this, 9))

                                                binding.list.adapter = adapter
                                                // The full list is shown first; narrowing it is left
                                                // to filterRegions.
                                                adapter.items.submitList(CountryListProvider.getCountries(), null)
                                                // Matches on the uppercased country code, so the
                                                // stored value must be uppercase to match. When
                                                // nothing matches, the list is empty and the fixed
                                                // fallback below is used.
                                                val result = CountryListProvider.getCountries().filter {
                                                    it.code.uppercase() == preferences.getString("regionTrendsCode")
                                                }
                                                if (result.isNotEmpty()) {
                                                    binding.hint.text = result[0].name
                                                    try {
                                                        // Builds the image slug by lowercasing the name and
                                                        // turning spaces into hyphens, then rewriting known
                                                        // names. For example, "United States" becomes
                                                        // "united-states" and then
                                                        // "united-states-of-america". A name with a trailing
                                                        // space such as "New Zealand " becomes
                                                        // "new-zealand-" and then "new-zealand".
                                                        val code = result[0].name.lowercase()
                                                            .replace(" ", "-")
                                                            .replace("united-states", "united-states-of-america")
                                                            .replace("viet-nam", "vietnam")
                                                            .replace("hong-kong", "hongkong")
                                                            .replace("côte-d'ivoire", "cote-d-ivoire")
                                                            .replace("korea,-republic-of", "south-korea")
                                                            .replace("bosnia-&-herzegovina", "bosnia-and-herzegovina")
                                                            .replace("congo---kinshasa", "congo-democratic-republic-of-the")
                                                            .replace("czechia", "czech-republic")
                                                            .replace("morocco-", "morocco")
                                                            .replace("myanmar-(burma)", "myanmar")
                                                            .replace("new-zealand-", "new-zealand")
                                                            .replace("singapore-", "singapore")
                                                            .replace("trinidad-&-tobago", "trinidad-and-tobago")
                                                        // Glide shows the placeholder first, then a
                                                        // thumbnail at 2 percent of full size, then the
                                                        // image center-cropped to 100 by 100 pixels.
                                                        Glide.with(binding.filter)
                                                            .load("https://cdn.countryflags.com/thumbs/$code/flag-800.png")
                                                            .thumbnail(0.02f).override(100, 100).centerCrop()
                                                            .transition(
                                                                DrawableTransitionOptions().dontTransition()
                                                                    .transition(AppUtils.createPressSpringAnimator())
                                                            )
                                                            .placeholder(R.drawable.bg_lang_icon)
                                                            .into(binding.filter)
                                                    } catch (_: Exception) {
                                                        // the flag image is optional
                                                    }
                                                } else {
                                                    // With no matching stored region the header falls
                                                    // back to a fixed country name and flag.
                                                    binding.hint.text = "Pakistan"
                                                    Glide.with(binding.filter)
                                                        .load("https://cdn.countryflags.com/thumbs/pakistan/flag-800.png")
                                                        .thumbnail(0.02f).override(100, 100).centerCrop()
                                                        .transition(
                                                            (CommonUtils.createDefaultConfig() as DrawableTransitionOptions)
                                                                .transition(AppUtils.createPressSpringAnimator())
                                                        )
                                                        .placeholder(R.drawable.bg_lang_icon)
                                                        .into(binding.filter)
                                                }

                                                // The same listener classes serve several views,
                                                // told apart only by the integer passed with the
                                                // activity.
                                                binding.avatar.setOnClickListener(
                                                    SearchBarClickListener(
                                                        this,
                                                        0
                                                    )
                                                )

                                                binding.ivSearch.setOnClickListener(
                                                    SearchBarClickListener(
                                                        this,
                                                        1
                                                    )
                                                )

                                                // Text changes and the keyboard's editor action go
                                                // to their own listener objects, which receive this
                                                // activity.
                                                binding.etSearch.addTextChangedListener(
                                                    SearchTextWatcher(
                                                        this,
                                                        0
                                                    )
                                                )

                                                binding.etSearch.setOnTouchListener(
                                                    DispatchTouchListener(
                                                        this,
                                                        2
                                                    )
                                                )

                                                binding.etSearch.setOnEditorActionListener(
                                                    SearchEditorActionListener(
                                                        this,
                                                        0
                                                    )
                                                )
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Case-insensitive substring match on the country name, with spaces trimmed from the query.
     * For example, " ger" becomes "ger", which matches both "Germany" and "Niger". An empty query
     * matches every country, so the full list returns.
     */
    fun filterRegions(query: String) {

        val filteredRegions = CountryListProvider.getCountries()
            .filter { it.name.lowercase().contains(query.lowercase().trim()) }
        // When nothing matches, the list keeps showing the previous results instead of going
        // blank.
        if (filteredRegions.isNotEmpty()) {
            adapter.items.submitList(filteredRegions, null)
        }
    }
}
