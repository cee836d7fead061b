package app.download.ui2

import android.view.View
import androidx.core.view.isVisible
import app.model.DownloadingFile

/**
 * Touches views, so it must run on Main. A null list and an empty list both show the empty layout.
 */
fun updateList(owner: ProgressFragment, list: List<DownloadingFile>?) {
    // The count observer reloads the list before the pager has made this page's view: it loads when shown.
    if (owner.view == null) return
    owner.binding.progressBar.isVisible = false
    if (list != null && list.isNotEmpty()) {
        owner.adapter.source = list
        owner.adapter.state = ProgressFragment.defaultCount
        owner.adapter.notifyDataSetChanged()
        owner.binding.recyclerView.isVisible = true
        owner.binding.optionsText.isVisible = true
        owner.binding.emptyLayout.isVisible = false
    } else {
        owner.binding.optionsText.isVisible = false
        // INVISIBLE, not GONE, so the list keeps its layout space.
        owner.binding.recyclerView.visibility = View.INVISIBLE
        owner.binding.emptyLayout.isVisible = true
    }
}
