package app.media2

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.R

/**
 * The Player tab's sort menu, anchored to the sort button: orders the files the tab lists by name,
 * by date (newest first) or by size (largest first) and shows them again.
 */
class SortPopup(private val activity: FragmentActivity, private val fragment: MediaListFragment) {
    fun show(anchor: View, sortButton: View) {
        val popup = PopupMenu(activity, anchor)
        popup.menu.add(0, 0, 0, R.string.sort_by_name)
        popup.menu.add(0, 1, 1, R.string.sort_by_date)
        popup.menu.add(0, 2, 2, R.string.sort_by_size)
        popup.setOnMenuItemClickListener { item ->
            val sorted = when (item.itemId) {
                0 -> fragment.items.sortedBy { it.file.name.lowercase() }
                1 -> fragment.items.sortedByDescending { it.file.lastModified() }
                else -> fragment.items.sortedByDescending { it.file.length() }
            }
            fragment.items.clear()
            fragment.items.addAll(sorted)
            fragment.updateList(fragment.items)
            true
        }
        popup.show()
    }
}
