/*
 * Forwards a compound button's checked state to a downloads fragment, a boolean callback or a
 * watch-later activity. For kind 1 and the fallback, a change made by the user's press selects or
 * clears every item. A change made in code only updates the adapter's selectable or all-selected
 * flag.
 */
package app.ui2

import android.widget.CompoundButton
import app.download.ui2.DownloadedFragment
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

// Checked-change listener shared by several views; [kind] selects the behaviour.
class CheckedChangeHandler(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val fragment = target as DownloadedFragment
                // isPressed separates a user tap from a setChecked call. buttonView must not be
                // null here.
                if (buttonView!!.isPressed) {
                    if (isChecked) {
                        fragment.downloadingPage.selectAll(true)
                    } else {
                        fragment.downloadingPage.selectAll(false)
                    }
                } else if (fragment.downloadingPage.adapter != null) {
                    fragment.downloadingPage.adapter!!.isSelectable = isChecked
                }
                // Runs on both paths, so the selected count follows both bulk selection and flag
                // changes.
                fragment.downloadingPage.updateSelectedCount()
            }
            2 -> {
                // Unchecked cast: for kind 2, target must be a (Boolean) -> Unit.
                val callback = target as (Boolean) -> Unit
                callback.invoke(isChecked)
            }
            else -> {
                val activity = target as WatchLaterActivity
                if (buttonView!!.isPressed) {
                    if (isChecked) {
                        activity.adapter.selectAll(true)
                    } else {
                        activity.adapter.selectAll(false)
                    }
                } else {
                    activity.adapter.allSelected = isChecked
                }
            }
        }
    }
}
