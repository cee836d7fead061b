package app.ui2

import android.widget.CompoundButton
import app.ads2.TypedDelegate
import app.download.ui2.DownloadedFragment
import com.google.android.material.chip.Chip
import database.SupportConfig
import equalizer.EqualizerView
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

// Checked-change listener shared by several views; [kind] selects the behaviour.
class CheckedChangeHandler(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Update the checked-state registry, then forward to the chip's own listener.
                val chip = target as Chip
                val group = chip.l
                if (group != null) {
                    val registry = (group as TypedDelegate).target as SupportConfig
                    val changed = if (isChecked) {
                        registry.check(chip)
                    } else {
                        registry.uncheck(chip, registry.selectionRequired)
                    }
                    // The registry callback runs only when check or uncheck actually changed its
                    // state.
                    if (changed) registry.onCheckedStateChanged()
                }
                // The chip's own listener is forwarded to even when the chip belongs to no group.
                chip.k?.onCheckedChanged(buttonView, isChecked)
            }
            1 -> {
                val fragment = target as DownloadedFragment
                // A pressed button means a user tap, which selects or clears every item. A
                // programmatic change only syncs the all-checked flag.
                if (buttonView!!.isPressed) {
                    if (isChecked) {
                        fragment.downloadingPage.selectAll(true)
                    } else {
                        fragment.downloadingPage.selectAll(false)
                    }
                } else if (fragment.downloadingPage.adapter != null) {
                    fragment.downloadingPage.requireAdapter().allChecked = isChecked
                }
                // Runs on every path so the count matches the new state.
                fragment.downloadingPage.updateSelectedCount()
            }
            2 -> {
                val callback = target as (Boolean) -> Unit
                callback.invoke(isChecked)
            }
            3 -> {
                val equalizerView = target as EqualizerView
                equalizerView.prefs().putBoolean("isEQEnabled", isChecked)
                // All three static effects must already exist; a null one throws here, after the
                // preference is saved.
                EqualizerView.bassBoost!!.setEnabled(isChecked)
                EqualizerView.virtualizer!!.setEnabled(isChecked)
                EqualizerView.equalizer!!.setEnabled(isChecked)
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
                    activity.adapter.allChecked = isChecked
                }
            }
        }
    }
}
