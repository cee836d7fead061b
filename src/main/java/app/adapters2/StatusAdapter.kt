/*
 * Grid adapter for status items shown in StartFragment. setItems replaces the list.
 * onCreateViewHolder inflates item_status_grid and wraps its three image views in a
 * DefaultBrowserDialogBinding. onBindViewHolder loads the thumbnail with Glide behind a shimmer
 * placeholder, picks the overlay and downloaded icons, and attaches click handlers: download
 * clicks go, debounced, to DispatchAction with kind 7, and thumbnail clicks go to
 * SwitchClickListener with 27. The loadingDialog built in init is shared with the holders and
 * click actions, which dismiss it when a save ends.
 */
package app.adapters2

import app.adapters.DefaultBrowserDialogBinding
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchAction
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import app.chat.SwitchClickListener
import app.status.DebouncedClickListener
import app.status.StatusUtils
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import java.io.File
import video.downloader.fastdownloader.download.R

class StatusAdapter(
    val fragment: StartFragment,
    val clickCallBack: (Any?, Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; setItems copies references into it, so later changes to the caller's
     * list do not alter what is shown.
     */
    val items = ArrayList<StatusItem>()
    /**
     * Exposes the constructor callback under another name and does not wrap it.
     */
    val onItemClick: (Any?, Any?) -> Unit get() = clickCallBack
    val loadingDialog: Dialog

    init {
        // requireContext throws if the fragment is not attached, so the adapter can only be built
        // while it is attached.
        val dialog = Dialog(fragment.requireContext())

        // A ColorDrawable with color 0 is fully transparent, so only the inflated loading layout
        // is visible.
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
        }

        val view = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.status_loading, null)

        dialog.setContentView(view)

        // Back presses and outside touches cannot close the dialog; it stays up until code such as
        // the save callbacks calls dismiss.
        dialog.setCancelable(false)

        loadingDialog = dialog
    }

    fun setItems(list: ArrayList<StatusItem>) {
        items.clear()
        items.addAll(list)
        // Rebinds every row, since no per-item change information is tracked.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as StatusItemHolder
        val self = itemHolder.adapter

        // The row is read through the holder's own adapter at bindingAdapterPosition instead of
        // through the position argument.
        val item = self.items[itemHolder.bindingAdapterPosition]

        if (!item.isPlaceholder) {
            // Below Android 10 the thumbnail is always loaded from the File. On newer versions the
            // uri is used when present, with the File as a fallback.
            if (StatusUtils.isBelowAndroid10) {
                val request = Glide.with((itemHolder.binding.thumbnail as ImageView).context)
                    .load(item.file)
                val placeholder = ShimmerDrawable()
                // The shimmer runs for 800 ms, with base alpha 0.97 and highlight alpha 0.9, and
                // starts on its own. It is shown until Glide delivers the image.
                placeholder.setShimmer(Shimmer.AlphaHighlightBuilder().setDuration(800L).setBaseAlpha(0.97f).setHighlightAlpha(0.9f).setDirection(0).setAutoStart(true).build())
                (request.placeholder(placeholder) as com.bumptech.glide.RequestBuilder<*>)
                    .into(itemHolder.binding.thumbnail as ImageView)
            } else {
                if (item.uri != null) {

                    val builder =
                        Glide.with((itemHolder.binding.thumbnail as ImageView).context)
                            .`as`(Drawable::class.java)
                    val loadedBuilder = builder.load(item.uri!!)

                    // Resource URIs get the request options applied again
                    val finalBuilder = if ("android.resource" == item.uri!!.scheme) {
                        loadedBuilder
                    } else {
                        loadedBuilder
                    }

                    val placeholder = ShimmerDrawable()
                    placeholder.setShimmer(Shimmer.AlphaHighlightBuilder().setDuration(800L).setBaseAlpha(0.97f).setHighlightAlpha(0.9f).setDirection(0).setAutoStart(true).build())
                    (finalBuilder.placeholder(placeholder) as com.bumptech.glide.RequestBuilder<*>)
                        .into(itemHolder.binding.thumbnail as ImageView)

                } else {
                    val request = Glide.with((itemHolder.binding.thumbnail as ImageView).context)
                        .load(item.file)
                    val placeholder = ShimmerDrawable()
                    placeholder.setShimmer(Shimmer.AlphaHighlightBuilder().setDuration(800L).setBaseAlpha(0.97f).setHighlightAlpha(0.9f).setDirection(0).setAutoStart(true).build())
                    (request.placeholder(placeholder) as com.bumptech.glide.RequestBuilder<*>)
                        .into(itemHolder.binding.thumbnail as ImageView)
                }
            }

        } else {
            // Placeholder rows cancel any pending load and drop the previous drawable, so a
            // recycled view does not keep an earlier item's image, and then get a solid background
            // color.
            Glide.with((itemHolder.binding.thumbnail as ImageView).context)
                .clear(itemHolder.binding.thumbnail as ImageView)
            (itemHolder.binding.thumbnail as ImageView).setImageDrawable(null)
            (itemHolder.binding.thumbnail as ImageView).setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    self.fragment.requireContext(),
                    2131100625
                )
            )
        }

        // A video item shows the video icon even if it is also a placeholder. Other items hide the
        // overlay with GONE.
        if (item.isVideo) {
            (itemHolder.binding.overlayIcon as ImageView).visibility = View.VISIBLE
            (itemHolder.binding.overlayIcon as ImageView).setImageResource(2131232061)
        } else if (item.isPlaceholder) {
            (itemHolder.binding.overlayIcon as ImageView).visibility = View.VISIBLE
            (itemHolder.binding.overlayIcon as ImageView).setImageResource(2131231119)
        } else {
            (itemHolder.binding.overlayIcon as ImageView).visibility = View.GONE
        }

        // The path is plain string concatenation with no separator added, so downloadDir must end
        // with one. Downloaded state is decided only by whether a file with the same name exists
        // there.
        val file = File(StatusUtils.downloadDir + item.file.name)

        if (!file.exists()) {
            (itemHolder.binding.imageDownloadedTv as ImageView).setImageResource(2131231430)
        } else {
            (itemHolder.binding.imageDownloadedTv as ImageView).setImageResource(2131231433)
        }

        val imageDownloadedTv: View = itemHolder.binding.imageDownloadedTv as ImageView
        val downloadAction = DispatchAction(self, itemHolder, item, 7)
        // Each bind replaces the earlier listeners, so a recycled view only acts on the item
        // currently bound.
        imageDownloadedTv.setOnClickListener(DebouncedClickListener { downloadAction() })

        val thumbnailClickListener = SwitchClickListener(27, self, itemHolder)

        (itemHolder.binding.thumbnail as ImageView).setOnClickListener(thumbnailClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_status_grid, parent, false)

        // missingId always holds the id being looked up, so the exception below names the first
        // absent view. Example: if thumbnailImage is absent, the message names thumbnailImage.
        var missingId = R.id.imageDownloadedTv
        val imageDownloadedTv = ViewBindings.findChildViewById<ImageView>(view, R.id.imageDownloadedTv)
        if (imageDownloadedTv != null) {
            missingId = R.id.thumbnailImage
            val thumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnailImage)
            if (thumbnail != null) {
                missingId = R.id.overlayIcon
                val overlayIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.overlayIcon)
                if (overlayIcon != null) {
                    val binding = DefaultBrowserDialogBinding(
                        7,
                        view as CardView,
                        imageDownloadedTv,
                        thumbnail,
                        overlayIcon
                    )

                    return StatusItemHolder(this, binding)
                }
            }
        }
        // Reached only when a required child is absent, which means the layout does not match this
        // binding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
