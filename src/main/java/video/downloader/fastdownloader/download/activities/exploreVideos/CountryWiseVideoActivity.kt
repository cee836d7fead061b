/*
 * Shows a searchable list of regions from RegionProvider and the currently chosen region with its
 * flag. onCreate fills the adapter with the full region list, then looks up the code saved under
 * "regionDailymotionCode" to set the hint text and flag image, using a fixed default when no
 * region matches. Tapping the badge swaps the label for the search input. Back press first undoes
 * that swap, clears the text and restores the full list, and finishes only when the input is
 * hidden. filterRegions narrows the adapter's list by name.
 */
package video.downloader.fastdownloader.download.activities.exploreVideos

import android.os.Bundle

import androidx.core.view.isVisible

import adapters.RegionProvider
import app.callbacks.DispatchTouchListener
import app.click.SearchEditorActionListener
import app.click.SearchTextWatcher
import app.compare.AppUtils
import app.country.ui.CountryListAdapter
import app.databinding.ChatBarBinding
import app.handlers.BaseActivity
import app.handlers.CommonUtils
import com.bumptech.glide.request.RequestOptions
import app.prefs.PreferenceStore
import app.selection.SelectionCallback
import app.search.VideoHubRegion

import com.bumptech.glide.Glide

import video.downloader.fastdownloader.download.R

class CountryWiseVideoActivity : BaseActivity()
{
    lateinit var binding: ChatBarBinding
    /**
     * Assigned in onCreate; onBackPressed checks isInitialized before touching it.
     */
    lateinit var adapter: CountryListAdapter
    companion object
    {
        // Exposed to Java callers as a plain static field; nothing in this class reads or writes
        // it.
        @JvmField
        var isSearchVisible=false
    }
    /**
     * Built on first access, which is the adapter construction in onCreate, so the activity
     * context is ready by then.
     */
    private val preferences: PreferenceStore by lazy {
        PreferenceStore(this)
    }

    override fun onBackPressed()
    {
        // While search is open, back closes search instead of leaving the screen.
        if (binding.input.isVisible)
        {
            AppUtils.setViewVisible(binding.input, false)
            AppUtils.setViewVisible(binding.label, true)
            AppUtils.setViewVisible(binding.badge, true)
            if (this::adapter.isInitialized)
            {
                binding.input.setText("")
                // Restores the unfiltered list so an earlier search result does not remain after
                // closing search.
                adapter.items.submitList(RegionProvider.getRegions(), null)
            }
            AppUtils.hideKeyboard(this)
        }

        else
        {
            super.onBackPressed()
            // Finishes explicitly after the default back handling.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent("dailymotion_region_activity_oncreate")
        logScreenView("DailymotionRegionActivity")
        adapter = CountryListAdapter(preferences, SelectionCallback(this, 1))
        binding.list.adapter = adapter
        adapter.items.submitList(RegionProvider.getRegions(), null)

        val selectedValue=preferences.getString("regionDailymotionCode")
        val list = RegionProvider.getRegions().filter {
            it.code == selectedValue}

        // Only the first region whose code equals the stored value is used.
        if (list.isNotEmpty()) {
            binding.hint.text = list[0].name
            try {


                // Turn the region name into the flag site's path segment
                val getCountryNametoThumb=list[0].name.lowercase()
                    .replace(" ", "-")
                    .replace("united-states", "united-states-of-america")
                    .replace("viet-nam", "vietnam")
                    .replace("hong-kong", "hongkong")
                    .replace("côte-d'ivoire", "cote-d-ivoire")
                    .replace("korea,-republic-of", "south-korea")
                // The replacements run after spaces become hyphens, so "Viet Nam" becomes
                // "viet-nam" and then "vietnam", and "United States" becomes
                // "united-states-of-america".
                val sUrl ="https://cdn.countryflags.com/thumbs/$getCountryNametoThumb/flag-800.png"
                // If the image fails to load, ic_thumb is shown instead.
                Glide.with(binding.filter).load(sUrl)
                    .sizeMultiplier(0.02f).override(100, 100).centerCrop()
                    .apply(RequestOptions().placeholder(AppUtils.createPressSpringAnimator()))
                    .error(R.drawable.ic_thumb).into(binding.filter)
            }catch (e: Exception)
            {
                // Failures while loading the flag are ignored
            }
        }
        else
        {
            // No region matched the stored code, so the hint and flag fall back to Pakistan.
            binding.hint.text = "Pakistan"
            val sUrl ="https://cdn.countryflags.com/thumbs/pakistan/flag-800.png"
            Glide.with(binding.filter).load(sUrl)
                .sizeMultiplier(0.02f).override(100, 100).centerCrop()
                .apply(CommonUtils.createDefaultConfig().placeholder(AppUtils.createPressSpringAnimator()))
                .error(R.drawable.ic_thumb).into(binding.filter)

        }
        binding.avatar.setOnClickListener {
            finish()
        }
        // Opens search by showing the input and hiding the label and the badge; onBackPressed
        // reverses this.
        binding.badge.setOnClickListener {
            AppUtils.setViewVisible(binding.input, true)
            AppUtils.setViewVisible(binding.label, false)
            AppUtils.setViewVisible(binding.badge, false)
        }

        binding.input.addTextChangedListener(SearchTextWatcher(this, 8))
        binding.input.setOnTouchListener(DispatchTouchListener(this, 15))
        binding.input.setOnEditorActionListener(SearchEditorActionListener(this, 1))
    }

    /**
     * Matches case-insensitively on a trimmed query, so " IND " matches any name containing "ind".
     * An empty query matches every region.
     */
    fun filterRegions(query: String)
    {
        val data: List<VideoHubRegion> = RegionProvider.getRegions()
        val filteredList = data.filter {
            it.name.lowercase().contains(
                query.lowercase().trim())
        }
        // A query with no matches leaves the current list unchanged instead of showing an empty
        // list.
        if (filteredList.isNotEmpty()) {
            adapter.items.submitList(filteredList, null)
        }
    }


}
