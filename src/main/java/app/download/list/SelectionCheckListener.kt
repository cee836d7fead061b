/*
 * Keeps an adapter's selection list in step with a row checkbox. Mode 0 works on
 * DownloadedFilesAdapter, and any other value works on WatchLaterAdapter. Every change updates the
 * list. Only a user press also syncs the select-all checkbox and leaves selection mode once
 * nothing is selected.
 */
package app.download.list

import android.util.Log
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadedFile
import app.model.WatchLaterFile
import app.selection.SelectionState

/**
 * data must be a DownloadedFile in mode 0 and a WatchLaterFile otherwise, matching the adapter
 * type, or the casts below throw.
 */
class SelectionCheckListener(
    private val owner: RecyclerView.Adapter<*>,
    private val data: Any,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {

        when (mode) {

            // ---------------- CASE 0 ----------------
            0 -> {
                val adapter = owner as DownloadedFilesAdapter
                val file = data as DownloadedFile

                // The contains checks keep each file in the list at most once. Unchecking
                // something that is not selected leaves the list unchanged.
                if (isChecked) {
                    if (!adapter.selectedItems.contains(file)) {
                        adapter.selectedItems.add(file)
                    }
                } else {
                    if (adapter.selectedItems.contains(file)) {
                        adapter.selectedItems.remove(file)
                    }
                }

                Log.i("file", "in checkbox " + adapter.selectedItems)

                // isPressed is true only for a user tap. Checkbox changes made from code during
                // binding or select-all skip the rest of this block.
                if (buttonView.isPressed) {
                    // Select-all is cleared first and then turned back on if every row is
                    // selected. For example, 3 downloads with 3 selected leaves it checked.
                    if (adapter.isSelectable) {
                        adapter.fragment.setCheckBoxChecked(false)
                    }

                    if (adapter.downloads.size == adapter.selectedItems.size) {
                        adapter.fragment.setCheckBoxChecked(true)
                    }

                    // When the last item is unchecked, the adapter leaves selection mode.
                    // notifyDataSetChanged rebinds every row, and the global SelectionState flag
                    // is reset.
                    if (adapter.selectedItems.size <= 0) {
                        adapter.fragment.setSelectionMode(false)
                        adapter.selectionMode = false
                        adapter.notifyDataSetChanged()
                        SelectionState.isSelectionMode = false
                        Log.i("file", "in checkbox " + adapter.selectedItems)
                    }
                }

                // The count is refreshed on every change, pressed or not. The watch-later branch
                // has no such call.
                adapter.fragment.updateSelectedCount()
            }

            // ---------------- DEFAULT ----------------
            else -> {
                val adapter = owner as WatchLaterAdapter
                val item = data as WatchLaterFile

                if (isChecked) {
                    if (!adapter.selectedItems.contains(item)) {
                        adapter.selectedItems.add(item)
                    }
                } else {
                    if (adapter.selectedItems.contains(item)) {
                        adapter.selectedItems.remove(item)
                    }
                }

                Log.i("data", "in checkbox " + adapter.selectedItems)

                if (buttonView.isPressed) {
                    // Same select-all logic as mode 0, using allSelected and the activity's
                    // bottomLeftSize checkbox, which must be a CheckBox.
                    if (adapter.allSelected) {
                        (adapter.activity.binding.bottomLeftSize as CheckBox).isChecked = false
                    }

                    if (adapter.items.size == adapter.selectedItems.size) {
                        (adapter.activity.binding.bottomLeftSize as CheckBox).isChecked = true
                    }

                    // Unchecking the last watch-later item hides the selection bar and leaves
                    // selection mode.
                    if (adapter.selectedItems.size <= 0) {
                        adapter.activity.setSelectionBarVisible(false)
                        adapter.selectionMode = false
                        adapter.notifyDataSetChanged()
                        SelectionState.isSelectionMode = false
                        Log.i("data", "in checkbox " + adapter.selectedItems)
                    }
                }
            }
        }
    }
}
