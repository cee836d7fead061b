/*
 * Turns on selection mode when a list row is long-pressed. kind picks the casts: 0 means a
 * DownloadedFilesAdapter with a DownloadViewHolder, and any other value means a WatchLaterAdapter
 * with a VideoItemViewHolder. A mismatch throws ClassCastException. Both paths set the global and
 * adapter selection flags, show the host's selection controls, tick the pressed row and redraw the
 * list.
 */
package app.download.list

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionState
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

class LongClickListener(
    val owner: RecyclerView.Adapter<*>,
    val holder: RecyclerView.ViewHolder, val kind: Int) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val adapter = this.owner as DownloadedFilesAdapter
                val h = this.holder as DownloadViewHolder

                SelectionState.isSelectionMode = true
                adapter.selectionMode = true
                val fragment = adapter.fragment
                fragment.setSelectionMode(true)

                (h.binding.bottomLeftSize as CheckBox).isChecked = true

                // Equal counts, such as 3 downloads with 3 selected, tick the fragment's
                // select-all box; otherwise that box is left as it was.
                if (adapter.downloads.size == adapter.selectedItems.size) {
                    fragment.setCheckBoxChecked(true)
                }

                adapter.notifyDataSetChanged()
            }
            else -> {
                val adapter = this.owner as WatchLaterAdapter
                val h = this.holder as VideoItemViewHolder

                SelectionState.isSelectionMode = true
                adapter.selectionMode = true
                val activity: WatchLaterActivity = adapter.activity
                activity.setSelectionBarVisible(true)

                h.binding.checkBox.isChecked = true

                if (adapter.items.size == adapter.selectedItems.size) {
                    (activity.binding.bottomLeftSize as CheckBox).isChecked = true
                }

                adapter.notifyDataSetChanged()
            }
        }



        // Returning false leaves the long press unconsumed.
        return false
    }
}
