/*
 * Shows trending videos in a RecyclerView. The list lives in an AsyncListDiffer, whose current
 * list supplies both the item count and the bound items. Each row inflates item_holder, checks
 * that its required children exist and wraps them in an ItemHolder inside a TrendingViewHolder.
 * Binding fills the title, a compact count, a Glide thumbnail and a click handler.
 */
package app.drarivo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemHolder
import app.config2.AppConfig
import app.country.ui.ClickDispatcher
import app.country.ui.TypedDiffCallback
import app.download.list.ScaleTypeListener
import android.view.View
import android.widget.ImageView
import app.handlers.CommonUtils
import com.bumptech.glide.Glide
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class TrendingVideosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * AsyncListDiffer computes diffs on a background thread and posts the resulting change
     * notifications to this adapter.
     */
    val differ = AsyncListDiffer(this, TypedDiffCallback(4))

    override fun getItemCount(): Int = differ.currentList.size


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_holder, parent, false)
        // This cast assumes the inflated root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        // each required child is looked up in turn; the last id tried names the missing one
        var missingId = 2131363292
        val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageFilterView>(view, 2131363292)
        if (thumbnail != null) {
            missingId = 2131363421
            // This child and the next one are only checked for presence; they are not stored in
            // ItemHolder.
            if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363421) as LinearLayoutCompat?) != null) {
                missingId = 2131364306
                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364306) as TextView?) != null) {
                    missingId = 2131364309
                    val firstText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131364309)
                    if (firstText != null) {
                        missingId = 2131364421
                        val secondText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131364421)
                        if (secondText != null) {
                            val bind = ItemHolder(7, layout, thumbnail, firstText, secondText)
                            return TrendingViewHolder(this, bind)
                        }
                    }
                }
            }
        }
        // This line is reached when any lookup returns null, and missingId then names the first
        // missing child. For example, a null thumbnail leaves the initial id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every list item is assumed to be DrariVoData; any other type makes this cast throw.
        val videos = differ.currentList[position] as DrariVoData
        val view = holder as TrendingViewHolder
        val binding = view.binding

        (binding.extra as TextView).text = videos.name
        (binding.session as TextView).text = "${AppConfig.formatCompactCount(videos.likes.toInt())} views"
        val context = (binding.data as View).context
        // thumbnail(0.02f) first shows a preview at 2% of the size from the same URL while the
        // full image loads.
        val request = Glide.with(context).load(videos.thumbnail).thumbnail(0.02f).centerCrop()
        // The shared thumbnail options are applied on top, then a listener and an error drawable
        // are attached before the image loads into the target view.
        CommonUtils.applyOptions(CommonUtils.createThumbnailOptions(), request)
            .listener(ScaleTypeListener(binding, 4)).error(R.drawable.cropping_background)
            .into(binding.target as ImageView)
        // A new listener is set on every bind, which replaces the one left from the row's previous
        // item.
        binding.data.setOnClickListener(ClickDispatcher(binding, view, view.adapter, 12))
    }

}
