/*
 * Hides the progress bar, then either hands the list to the adapter and shows the recycler view,
 * or shows the empty layout. The header text is visible in both cases.
 */
package app.download.ui2

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadedFile

// Shows the loaded downloads, or the empty view when there are none.
suspend fun updateVideoList(fragment: DownloadingVideosFragment, localList: ArrayList<DownloadedFile>) {
    (fragment.binding.progressBar as ProgressBar).setVisibility(View.GONE)
    // Must run on the main thread because it changes views; loadDownloadList calls it inside
    // withContext(Dispatchers.Main).
    if (localList.size > 0) {
        (fragment.binding.emptyLayout as LinearLayout).setVisibility(View.GONE)
        (fragment.binding.recyclerView as RecyclerView).setVisibility(View.VISIBLE)
        (fragment.binding.headerText as TextView).setVisibility(View.VISIBLE)
        val adapter = fragment.adapter
        adapter.list = localList
        adapter.notifyDataSetChanged()
    } else {
        (fragment.binding.emptyLayout as LinearLayout).setVisibility(View.VISIBLE)
        (fragment.binding.recyclerView as RecyclerView).setVisibility(View.GONE)
        (fragment.binding.headerText as TextView).setVisibility(View.VISIBLE)
    }
}
