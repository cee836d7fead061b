/*
 * Shows a selectable list of country regions in a RecyclerView, in one of two modes fixed by which
 * constructor is used: mode 0 binds TrendsRegionModel items and mode 1 binds VideoHubRegion items.
 * Items come from an AsyncListDiffer, and each bind sets the region name, loads a flag image with
 * Glide from a URL built from that name, and shows either a check or an empty-box icon. While
 * selectedPosition is -1, the check follows a region code stored in PreferenceStore. After a row
 * is clicked, selectedPosition takes over, every row is rebound and the clicked item is passed to
 * callBack.
 */
package app.country.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionLambda
import app.click.TrendsRegionModel
import app.config2.AppConfig
import app.model.BindingHolder
import app.prefs.PreferenceStore
import app.search.VideoHubRegion
import viewholders.CardItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import video.downloader.fastdownloader.download.R

class CountryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: trends regions, 1: Dailymotion regions
    private val type: Int
    /**
     * Read only while no row has been clicked, to mark the region that was saved earlier.
     */
    private val preferences: PreferenceStore
    /**
     * Receives the clicked item itself: a TrendsRegionModel in mode 0 or a VideoHubRegion in mode
     * 1.
     */
    val callBack: (Any?) -> Unit
    /**
     * -1 means no row has been clicked since the adapter was created, so binding falls back to the
     * stored preference; any other value is an adapter position compared against each holder's
     * bindingAdapterPosition.
     */
    var selectedPosition = -1
    /**
     * Lists must be submitted through this differ, because the item count and binding both read
     * currentList. Elements must match the mode's item type, or the cast in onBindViewHolder
     * throws.
     */
    val items: AsyncListDiffer<Any>

    @Suppress("UNCHECKED_CAST")
    constructor(pref: PreferenceStore, callBack: ActionLambda) : super() {
        type = 0
        preferences = pref
        this.callBack = callBack as (Any?) -> Unit
        items = AsyncListDiffer(this, TypedDiffCallback(1))
    }

    @Suppress("UNCHECKED_CAST")
    constructor(pref: PreferenceStore, callBack: (Any?) -> Any?) : super() {
        type = 1
        preferences = pref
        this.callBack = callBack as (Any?) -> Unit
        items = AsyncListDiffer(this, TypedDiffCallback(14))
    }

    /**
     * Creates a new [RecyclerView.ViewHolder] that represents an item's view.
     * Binds the [View] to a [ItemViewHolder] that holds references to all item subviews.
     *
     * @param parent the [ViewGroup] hosting all item subviews.
     * @param viewType ignored as this adapter only has one type of [RecyclerView.ViewHolder].
     * @return a new instance of [ItemViewHolder].
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (type == 0) {
            // Both modes inflate the same binding and differ only in holder class, which
            // onBindViewHolder relies on when it casts the holder back.
            val binding = BindingHolder.inflateWithParent(LayoutInflater.from(parent.context), parent)
            ItemViewHolder(this, binding)
        } else {
            val binding = BindingHolder.inflateWithParent(LayoutInflater.from(parent.context), parent)
            CardItemViewHolder(this, binding)
        }

    /**
     * Returns the total number of items in the [items] list.
     *
     * @return the number of items within the [items] list.
     */
    override fun getItemCount() =
        if (type == 0) {
            items.currentList.size
        } else {
            items.currentList.size
        }

    /**
     * Binds each item in the [items] list a [RecyclerView.ViewHolder].
     *
     * @param holder The [ItemViewHolder] which should be updated to represent the contents of the
     * item at the given position.
     * @param position The position of the item within the [items] list.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // This local shadows the property, so the reads below go to the differ's currentList as it
        // is at bind time.
        val items = items
        if (type == 0) {
            val holder = holder as ItemViewHolder
            // Throws ClassCastException if the differ holds a different item type in this mode.
            val item = items.currentList[position] as TrendsRegionModel
            with(holder.itemBinding) {
                // The binding's slots are untyped and given meaning by these casts: fourth is the
                // name, second the flag, first the check icon and third the empty box.
                val hCountryNameTextView = fourth as TextView
                val rootCardView = root as CardView

                hCountryNameTextView.text = item.name

                // Any exception while building the URL or starting the Glide request is swallowed,
                // so binding still goes on to set the check marks.
                try {
                    // Map region names to the slugs used by the flag CDN
                    val flagName =
                        item.name.lowercase()
                            .replace(" ", "-")
                            .replace("united-states", "united-states-of-america")
                            .replace("viet-nam", "vietnam")
                            .replace("hong-kong", "hongkong")
                            .replace("c\u00f4te-d'ivoire", "cote-d-ivoire")
                            .replace("korea,-republic-of", "south-korea")
                            .replace("bosnia-&-herzegovina", "bosnia-and-herzegovina")
                            .replace("congo---kinshasa", "congo-democratic-republic-of-the")
                            .replace("czechia", "czech-republic")
                            .replace("morocco-", "morocco")
                            .replace("myanmar-(burma)", "myanmar")
                            .replace("new-zealand-", "new-zealand")
                            .replace("singapore-", "singapore")
                            .replace("trinidad-&-tobago", "trinidad-and-tobago")
                    // The replacements are plain substring edits applied in order. For example,
                    // "United States" becomes "united-states" and then "united-states-of-america",
                    // giving a path ending in /thumbs/united-states-of-america/flag-800.png.
                    val flagUrl = "https://cdn.countryflags.com/thumbs/$flagName/flag-800.png"
                    // Requests a 100 by 100 center-cropped image with a thumbnail pass at 2
                    // percent of full size. The AppConfig placeholder shows while loading, and
                    // ic_country_flag replaces it if the load fails.
                    Glide
                        .with(rootCardView.context)
                        .load(flagUrl)
                        .thumbnail(0.02f)
                        .override(100, 100) // Set target size
                        .centerCrop()
                        .apply(RequestOptions().centerCrop().placeholder(AppConfig.createPressSpringAnimator()))
                        .error(R.drawable.ic_country_flag)
                        .into(second as ImageFilterView)
                } catch (e: Exception) {
                }

                val adapter = holder.owner
                val sp = adapter.selectedPosition
                val ivUnCheckBox = third as ImageView
                val ivCheckBox = first as ImageView
                // A click overrides the stored preference: after tapping row 3, binding row 3
                // shows the check and every other row shows the empty box.
                if (sp != -1) {
                    if (holder.bindingAdapterPosition == adapter.selectedPosition) {
                        AppConfig.setVisibility(ivCheckBox, true)
                        AppConfig.setVisibility(ivUnCheckBox, false)
                    } else {
                        AppConfig.setVisibility(ivCheckBox, false)
                        AppConfig.setVisibility(ivUnCheckBox, true)
                    }
                } else {
                    // Nothing selected yet: mark the region stored in the preferences
                    val preassetRegion =
                        adapter.preferences.getString(
                            "regionTrendsCode",
                        )
                    // The stored code is compared with the item's code uppercased in Locale.ROOT,
                    // so a stored "US" matches an item whose code is "us".
                    if (preassetRegion ==
                        item.code.uppercase(
                            Locale.ROOT,
                        )
                    ) {
                        AppConfig.setVisibility(ivCheckBox, true)
                        AppConfig.setVisibility(ivUnCheckBox, false)
                    } else {
                        AppConfig.setVisibility(ivCheckBox, false)
                        AppConfig.setVisibility(ivUnCheckBox, true)
                    }
                }
                // The position is read when the click happens rather than captured at bind time,
                // because the row may have moved since then. NO_POSITION means the holder has no
                // current adapter position, so the click is ignored.
                rootCardView.setOnClickListener {
                    val index = holder.bindingAdapterPosition
                    if (index == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    // Remember the selection, refresh the check marks and report the item
                    adapter.selectedPosition = index
                    // Rebinding every row clears the previous check mark. The callback then gets
                    // the item captured when this row was bound.
                    adapter.notifyDataSetChanged()
                    adapter.callBack(item)
                }
            }
        } else {
            // Mode 1 follows the same flow with VideoHubRegion items. Its slug mapping has fewer
            // replacements, so names such as "Czechia" keep their own slug here.
            val holder = holder as CardItemViewHolder
            val item = items.currentList[position] as VideoHubRegion

            with(holder.itemBinding) {
                val hCountryNameTextView = fourth as TextView
                val rootCardView = root as CardView

                hCountryNameTextView.text = item.name

                try {
                    // Map region names to the slugs used by the flag CDN
                    val flagName =
                        item.name.lowercase()
                            .replace(" ", "-")
                            .replace("united-states", "united-states-of-america")
                            .replace("viet-nam", "vietnam")
                            .replace("hong-kong", "hongkong")
                            .replace("c\u00f4te-d'ivoire", "cote-d-ivoire")
                            .replace("korea,-republic-of", "south-korea")
                    val flagUrl = "https://cdn.countryflags.com/thumbs/$flagName/flag-800.png"
                    Glide
                        .with(rootCardView.context)
                        .load(flagUrl)
                        .thumbnail(0.02f)
                        .override(100, 100) // Set target size
                        .centerCrop()
                        .apply(RequestOptions().centerCrop().placeholder(AppConfig.createPressSpringAnimator()))
                        .error(R.drawable.ic_country_flag)
                        .into(second as ImageFilterView)
                } catch (e: Exception) {
                }

                // The force unwrap throws if this holder's owner is null.
                val adapter = holder.owner!!
                val sp = adapter.selectedPosition
                val ivUnCheckBox = third as ImageView
                val ivCheckBox = first as ImageView
                if (sp != -1) {
                    if (holder.bindingAdapterPosition == adapter.selectedPosition) {
                        AppConfig.setVisibility(ivCheckBox, true)
                        AppConfig.setVisibility(ivUnCheckBox, false)
                    } else {
                        AppConfig.setVisibility(ivCheckBox, false)
                        AppConfig.setVisibility(ivUnCheckBox, true)
                    }
                } else {
                    // Nothing selected yet: mark the region stored in the preferences
                    val preassetRegion = adapter.preferences.getString("regionDailymotionCode")
                    // Unlike mode 0, the stored code is compared with item.code unchanged, so the
                    // letter case must match exactly for the row to be checked.
                    if (preassetRegion ==
                        item.code
                    ) {
                        AppConfig.setVisibility(ivCheckBox, true)
                        AppConfig.setVisibility(ivUnCheckBox, false)
                    } else {
                        AppConfig.setVisibility(ivCheckBox, false)
                        AppConfig.setVisibility(ivUnCheckBox, true)
                    }
                }
                // Same click rule as mode 0: positions are read at click time, and a click on a
                // detached holder is ignored.
                rootCardView.setOnClickListener {
                    val index = holder.bindingAdapterPosition
                    if (index == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    // Remember the selection, refresh the check marks and report the item
                    adapter.selectedPosition = index
                    // Rebinding every row moves the check mark to the clicked row before callBack
                    // receives the item captured at bind time.
                    adapter.notifyDataSetChanged()
                    adapter.callBack(item)
                }
            }
        }
    }
}
