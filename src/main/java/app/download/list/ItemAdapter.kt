/*
 * Shows website cards from items, each with an icon picked by the entry's webSiteTag and its
 * webSiteName as title. onCreateViewHolder inflates item_home_website and wraps the card, icon and
 * title in a BindingHolder; onBindViewHolder fills those views and routes the card click to the
 * HomeWebsiteClickHandler passed to the constructor. items starts empty, so nothing is shown until
 * entries are added to it.
 */
package app.download.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.model.CardBinding
import app.model.WebSiteHome
import app.model.BindingHolder
import app.home.HomeWebsiteClickHandler
import video.downloader.fastdownloader.download.R

class ItemAdapter(itemCallBack: HomeWebsiteClickHandler) :
    RecyclerView.Adapter<CardItemHolder>() {
    /**
     * Set once in init from the constructor argument; each card click passes its WebSiteHome to
     * it.
     */
    val onItemClick: Function1<WebSiteHome, Unit>
    val items : ArrayList<WebSiteHome> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: CardItemHolder,
        position: Int
    ) {
        val castHolder = holder
        // Tags are matched exactly and case-sensitively; any tag not listed falls back to the same
        // icon value as "facebook".
        val item       = items[position]
        // The casts below expect first to be an ImageView, second a TextView and root a
        // MaterialCardView; any other view types throw ClassCastException.
        with(castHolder.itemBinding) {
            (first as ImageView).setImageResource(
                when(item.webSiteTag) {
                     "status_saver"    -> 2131232232
                     "ted_tak"         -> 2131232256
                     "facebook_watch"  -> 2131231544
                     "movies"          -> 2131231969
                     "pexels"          -> 2131232060
                     "reddit"          -> 2131232156
                     "twitter"         -> 2131232373
                     "tiktok"          -> 2131232264
                     "tumblr"          -> 2131232372
                     "utreon"          -> 2131232381
                     "unsplash"        -> 2131232378
                     "pinterest"       -> 2131232059
                     "gag"             -> 2131230882
                     "imdb"            -> 2131231660
                     "veoh"            -> 2131232382
                     "instagram"       -> 2131231670
                     "likee"           -> 2131231678
                     "vimeo"           -> 2131232389
                     "linkdIn"         -> 2131231681
                     "dailymotion"     -> 2131231386
                     "facebook"        -> 2131231543
                     "bilibili"        -> 2131231275
                     "trending"        -> 2131232278
                     else              -> 2131231543
                }
            )
            (second as TextView).text = item.webSiteName
            (root as MaterialCardView).setOnClickListener { castHolder.adapter.onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_home_website, parent,
            false
        )
        // missingId tracks which lookup is under way, so the exception below names the first
        // absent view: icon if it is missing, otherwise title.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
        if (icon != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                return CardItemHolder(
                    this,
                    BindingHolder(view as MaterialCardView, icon, title, null, null, 21)
                )
            }
        }
        // Reached only when icon or title is not found in the inflated layout.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    init {
        onItemClick = itemCallBack

    }
}
