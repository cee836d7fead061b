/*
 * Shows watch-later videos as cards, each with a thumbnail, title, channel, options menu and
 * selection checkbox. selectionMode decides whether the checkbox or the menu is visible, and
 * selectedItems holds the checked entries, so every bind sets the checkbox from membership in that
 * list. Click, long-click and check listeners are attached anew on each bind, tied to the holder,
 * the item and its position.
 */
package app.download.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import app.country.ui.ClickDispatcher
import com.bumptech.glide.request.RequestOptions
import app.model.WatchLaterFile
import app.compare.AppUtils
import com.bumptech.glide.Glide
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

class WatchLaterAdapter(
    val context: Context,
    val activity: WatchLaterActivity
) : RecyclerView.Adapter<VideoItemViewHolder>() {
    var items: List<WatchLaterFile> = ArrayList()
    /**
     * Read on every bind; a change shows up only for rows bound after it, unless the caller
     * refreshes the list.
     */
    var selectionMode: Boolean = false
    var allSelected: Boolean = false
    /**
     * Checked rows, compared with contains, so it depends on WatchLaterFile equality. selectAll
     * fills it with every item or empties it.
     */
    val selectedItems: ArrayList<WatchLaterFile> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(select: Boolean) {
        if (select) {
            allSelected = true
            selectedItems.clear()
            selectedItems.addAll(items)
        } else {
            allSelected = false
            selectedItems.clear()
        }
        // A full refresh redraws every row, so all checkboxes pick up the new selection.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so ids follow positions rather than items when the list changes.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is only reused for the row at the
        // same position.
        return position
    }


    @SuppressLint("ResourceType", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
        val item = items[position]

        val binding = holder.binding
        val adapter = holder.adapter
        val context = adapter.context

        binding.menu.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_menu
            )
        )

        binding.title.text = item.title
        binding.subtitle.text = item.channel
        // The thumbnail is loaded from the item's video id. A 5% size preview is loaded first and
        // a placeholder drawable is used on error; the listener receives the holder to adjust the
        // image once loading completes.
        Glide.with(context)
            .load("https://www.dailymotion.com/thumbnail/video/" + item.videoId + "?fields=thumbnail_360_url")
            .thumbnail(0.05f).centerCrop()
            .apply(
                RequestOptions().placeholder(AppUtils.thumbnailOption())
            )
            .listener(ScaleTypeListener(holder, 3))
            .error(R.drawable.placeholder)
            .into(binding.icon)
        binding.icon.setOnClickListener(
            ClickDispatcher(
                adapter,
                holder,
                item,
                8
            )
        )
        val popupClick = ItemActionListener(
            adapter, item, position
        )
        binding.menu.setOnClickListener(popupClick)

        val bookmarkSelectionClick = SelectionCheckListener(
            adapter, item, 1
        )

        // The check listener is attached before isChecked is set at the end of this method.
        binding.checkBox.setOnCheckedChangeListener(bookmarkSelectionClick)
        binding.icon.setOnLongClickListener(LongClickListener(this, holder, 1))


        // The hidden checkbox is INVISIBLE, so it keeps its space, while the hidden menu is GONE.
        if (selectionMode) {
            // Show check box, hide options menu
            binding.checkBox.visibility = View.VISIBLE
            binding.menu.visibility = View.GONE
        } else {
            // Show options menu, hide check box
            binding.checkBox.visibility = View.INVISIBLE
            binding.menu.visibility = View.VISIBLE
        }


        binding.checkBox.isChecked = selectedItems.contains(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        // A new binding is inflated for each view type, so every position ends up with its own row
        // view.
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return VideoItemViewHolder(this, binding)
    }
}
