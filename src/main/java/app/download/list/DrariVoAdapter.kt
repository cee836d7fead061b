/*
 * Shows a list of DrariVoData items as hot-video cards. When the host is MainActivity, the last
 * slot becomes a "see more" card instead. getItemViewType picks the card type, onCreateViewHolder
 * inflates the matching layout and checks that its required views exist, and onBindViewHolder
 * either fills a video card through HotVideoViewHolder or sets the see-more click. All three read
 * the same items list and rely on the same last-position test, so a change to items must be
 * followed by a notify call before the next layout.
 */
package app.download.list

import app.click.LambdaDispatcher
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.databinding.HotVideoCardBinding
import app.databinding.PairCardBinding
import com.google.android.material.card.MaterialCardView
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class DrariVoAdapter(
    val context: Context,
    val activity: Activity?,
    val tagName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable. Callers fill or replace it directly, and the item count, view type and
     * binding all read it.
     */
    var items = mutableListOf<DrariVoData>()

    override fun getItemCount(): Int = items.size


    /**
     * The id is the position itself, so an item's id changes whenever the list shifts.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        // Return viewType 1 ("see more" card) for the last item inside MainActivity
        // Return viewType 2 (video card) for all other items
        return if (activity is MainActivity) {
            // With 5 items, position 4 is the see-more card and positions 0 to 3 are video cards.
            // With a single item, that item becomes the see-more card.
            val isLastItem = position == items.size - 1

            if (isLastItem) 1 else 2
        }
        else {
            2
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder this adapter creates is a HotVideoViewHolder, so the cast holds for both
        // view types.
        val mHolder: HotVideoViewHolder = holder as HotVideoViewHolder

        // The item is read before the branch, so the item at the last position is fetched even
        // when it is shown as the see-more card.
        val data: DrariVoData = items[position]


           // Repeats the test in getItemViewType. The two must match; otherwise the binding-type
           // checks here and in bindData leave the card unbound.
           if (activity is MainActivity && position == items.size - 1) {

                              val binding = mHolder.binding

                             if (binding is PairCardBinding) {
                                 AppConfig.utils
                                 // A tap on the see-more card is debounced at 500 ms and sends
                                 // action 6 to the adapter.
                                 AppUtils.setOnDebouncedClickListener(binding.firstCard, 500, LambdaDispatcher(mHolder.adapter, 6))
                             }

        }
        else {
                mHolder.bindData(data, position)
            }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when(viewType){

            1 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.hot_see_more_card, parent, false)
                // The see-more layout must contain R.id.resourceName. If it does not, creation
                // throws an error that names the missing view's resource.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.resourceName) == null) {
                    val resourceName = view.resources.getResourceName(R.id.resourceName)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // The root card is used for all three parts of the pair binding.
                val cardView = view as MaterialCardView
                return HotVideoViewHolder(this, PairCardBinding(cardView, cardView, cardView))
            }

            else -> {

                val view = android.view.LayoutInflater.from(parent.context).inflate(
                    R.layout.card_item2,
                    parent,
                    false
                )
                // missingId holds the next view to check: first the title, then the thumbnail,
                // then the view given by a raw numeric id. This way the error names the first view
                // that was not found.
                var missingId = R.id.titleText
                val titleText: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
                if (titleText != null) {
                    missingId = R.id.thumbnail
                    val thumbnail: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnail)
                    if (thumbnail != null) {
                        val cardView = view as CardView
                        // This third view is only checked for presence and is not passed to the
                        // binding.
                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363688) != null) {
                            return HotVideoViewHolder(
                                this, HotVideoCardBinding(cardView, titleText, thumbnail)
                            )
                        }
                        missingId = 2131363688
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }


}
