/*
 * Rebuilds the downloading list after the selected items are taken out, switches to the
 * empty-state views when nothing is left, and then turns selection mode off in the adapter, in the
 * global SelectionState and in the fragment.
 */
package app.download.ui2

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionState
import android.view.View

class ListRefreshTask(
    private val fragment: DownloadingVideosFragment
) {
    /**
     * Filters a copy of adapter.downloads, removing every entry found in selectedItems; with [a,
     * b, c] and b selected, the list becomes [a, c]. selectedItems is cleared only after this
     * filtering, because the filter reads it.
     */
    suspend fun refresh() {
        val adapter = fragment.myAdapter
        val downloads = adapter.downloads.toMutableList()
        val iterator = downloads.iterator()
        while (iterator.hasNext()) {
            if (adapter.selectedItems.contains(iterator.next())) {
                iterator.remove()
            }
        }
        if (downloads.size <= 0) {
            (fragment.binding.bottomLeftTreatment as LinearLayout).setVisibility(View.VISIBLE)
            (fragment.binding.bottomEdge as RecyclerView).setVisibility(View.GONE)
            (fragment.binding.leftEdge as TextView).setVisibility(View.VISIBLE)
            // The shared DownloadedFragment instance is created on demand, so
            // setCompletedActive(false) always has a target.
            if (DownloadedFragment.instance == null) {
                DownloadedFragment.instance = DownloadedFragment()
            }
            val fr = DownloadedFragment.instance!!
            fr.setCompletedActive(false)
            (fragment.binding.rightEdge as ProgressBar).setVisibility(View.GONE)
        }
        fragment.progress.dismiss()
        // The adapter receives a fresh copy rather than the local list that was filtered.
        adapter.downloads = downloads.toMutableList()
        adapter.notifyDataSetChanged()
        adapter.selectedItems.clear()
        adapter.selectionMode = false
        SelectionState.isSelectionMode = false
        adapter.fragment.setSelectionMode(false)
        adapter.notifyDataSetChanged()
        if (downloads.size <= 0) {
            (fragment.binding.leftEdge as TextView).setVisibility(View.VISIBLE)
        }
    }
}
