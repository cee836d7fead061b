/*
 * Long-click handler that puts one of two lists into selection mode, with kind choosing the list.
 * Kind 0 treats the owner as a MediaListAdapter of StatusItem rows inside StartFragment: it adds
 * the item when nothing is selected yet, updates the select-all icon and the count text, swaps
 * toolbars, and consumes the click. Any other kind treats the owner as a DownloadListAdapter of
 * File rows: it tells the adapter's callback that selection mode is on, toggles the file on the
 * first long click, and reports the selected count. That branch returns false, so the long click
 * stays unconsumed.
 */
package app.adapters2

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.download.list.DownloadListAdapter
import app.download.list.MediaListAdapter
import app.files.FileItemHolder
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import java.io.File
import video.downloader.fastdownloader.download.R

class SelectionClickListener(val owner: RecyclerView.Adapter<*>, val item: Any, val viewHolder: RecyclerView.ViewHolder, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            0 ->{
                val mediaListAdapter = owner as MediaListAdapter
                val item = item as StatusItem
                val viewHolder = viewHolder as ItemHolder

                val fragment= mediaListAdapter.owner as StartFragment
                // Only an empty selection gets the item and its check overlays; later long clicks
                // leave mediaFiles unchanged but still refresh the header and toolbars.
                if (fragment.mediaFiles.isEmpty()) {
                    fragment.mediaFiles.add(item)
                    (viewHolder.binding.first as ImageView).visibility = View.VISIBLE
                    (viewHolder.binding.second as View).visibility = View.VISIBLE
                }

                val fragment2 = mediaListAdapter.owner
                // The select-all icon depends on whether every row is selected. Example: 3
                // selected out of 3 items sets the first icon, while 2 out of 3 sets the second.
                if (fragment2.mediaFiles.size == (mediaListAdapter.items as ArrayList<*>).size) {
                    (fragment2.binding.selectAllButton as ImageButton).setImageResource(2131231316)
                } else {
                    val fragment2 = mediaListAdapter.owner
                    (fragment2.binding.selectAllButton as ImageButton).setImageResource(2131232198)
                }
                val fragment3 = mediaListAdapter.owner
                val context = mediaListAdapter.owner.requireContext()
                val fragment4 = mediaListAdapter.owner
                // The count text is filled from st_selected_count with the current selection size
                // as a string, for example "2".
                fragment3.binding.selectedCountText.text = context.getString(
                    R.string.st_selected_count,
                    fragment4.mediaFiles.size.toString()
                )

                fragment.setToolbarVisibility(false)
                fragment.setSecondaryToolbarVisibility(true)
                return true
            }
            else ->{
                val downloadListAdapter = owner as DownloadListAdapter
                val file = item as File
                val fileItemHolder = viewHolder as FileItemHolder

                // Unchecked cast: callbackOrFragment must be a (Boolean) -> Unit, and it is told
                // selection mode is on before the selection changes.
                val callback = downloadListAdapter.callbackOrFragment as ((Boolean) -> Unit)
                callback.invoke(true)

                val isAppSelected = downloadListAdapter.downloadOverWifi
                val selectedFiles = downloadListAdapter.speedOrList

                // Only the first long click switches the list into selection mode
                if (!isAppSelected) {
                    // This flag stays true afterwards, so later long clicks skip the toggle below
                    // until other code resets it.
                    downloadListAdapter.downloadOverWifi = true

                    // Toggles the file: a file already in speedOrList is removed and the second
                    // overlay is shown, otherwise the file is added and the third overlay is
                    // shown.
                    if (selectedFiles.contains(file)) {
                        selectedFiles.remove(file)
                        (fileItemHolder.binding.second as ImageView).visibility = View.VISIBLE
                    } else {
                        selectedFiles.add(file)
                        (fileItemHolder.binding.third as ImageView).visibility = View.VISIBLE
                    }

                    // Every row is redrawn so all visible rows pick up selection mode, not just
                    // the one pressed.
                    downloadListAdapter.notifyDataSetChanged()
                }

                // The adapter's items property must hold a (Int) -> Unit; it receives the
                // selection size even when the toggle above was skipped.
                val onSelectionChange = downloadListAdapter.items as ((Int) -> Unit)
                val selectedCount = selectedFiles.size

                onSelectionChange.invoke(selectedCount)
                return false
            }
        }
    }
}
