package app.home

import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.K_2
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import video.downloader.fastdownloader.download.adapters.HomeWebsiteAdapter

/**
 * Drag-reorder of websites on the home screen. A dragged item is dimmed while
 * it is selected and restored when the drag ends.
 */
class WebsiteDragCallback(
    private val fragment: BrowserFragment,
) : K_2() {

    override fun i(viewHolder: G0_2) {
        // Swipe removal is disabled; drag-reordering is the only supported gesture.
    }

    override fun a(recyclerView: RecyclerView, viewHolder: G0_2) {
        super.a(recyclerView, viewHolder)
        // Undoes the 0.8 dim once the view is released.
        viewHolder.itemView.alpha = 1f
    }

    override fun h(viewHolder: G0_2?, actionState: Int) {
        // Action state 2 is a drag; other states leave the alpha as it is.
        if (actionState == 2) viewHolder?.itemView?.alpha = 0.8f
    }

    // Drag up, down, start and end; no swipe.
    override fun d(recyclerView: RecyclerView, viewHolder: G0_2): Int = 3342387

    override fun g(
        recyclerView: RecyclerView,
        viewHolder: G0_2,
        target: G0_2,
    ) {
        val adapter = recyclerView.adapter as HomeWebsiteAdapter
        // Positions are read before the move so that list and adapter agree on both indexes.
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        adapter.notifyItemMoved(from, to)
        // The backing list is swapped to match the move, so the new order survives rebinding.
        Collections.swap(adapter.websiteList, from, to)
    }
}
