package app.home

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import app.download.list.ItemAdapter

/**
 * Drag-reorder of websites on the home screen. A dragged item is dimmed while
 * it is selected and restored when the drag ends.
 */
class WebsiteDragCallback(
    private val fragment: BrowserFragment,
) : ItemTouchHelper.Callback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swipe removal is disabled; drag-reordering is the only supported gesture.
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Undoes the 0.8 dim once the view is released.
        viewHolder.itemView.alpha = 1f
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Action state 2 is a drag; other states leave the alpha as it is.
        if (actionState == 2) viewHolder?.itemView?.alpha = 0.8f
    }

    // Drag up, down, start and end; no swipe.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = 3342387

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val adapter = recyclerView.adapter as ItemAdapter
        // Positions are read before the move so that list and adapter agree on both indexes.
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        adapter.notifyItemMoved(from, to)
        // The backing list is reordered to match the move, so the new order survives rebinding.
        if (from < to) {
            Collections.rotate(adapter.items.subList(from, to + 1), -1)
        } else {
            Collections.rotate(adapter.items.subList(to, from + 1), 1)
        }
        return true
    }
}
