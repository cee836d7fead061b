// CheckedChangeHandlerSdkCases.kt: the case bodies of the R8-merged CheckedChangeHandler that are Material's ChipGroup check registry (case 0) and, not SDK code, case 3: the equalizer switch of the fuller player's equalizer screen, which the tree does not hold (equalizer/*, left out).
// Nothing in the build creates CheckedChangeHandler with these case numbers, and they need classes the tree does not
// hold (Material's hidden chip registry, EqualizerView): moved here unchanged, out of the build, with the
// imports they use. CheckedChangeHandler's else branch stays its watch-later case, which these case numbers now reach.
package app.ui2

import app.ads2.TypedDelegate
import com.google.android.material.chip.Chip
import database.SupportConfig
import equalizer.EqualizerView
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
            }
            3 -> {
                val equalizerView = target as EqualizerView
                equalizerView.prefs().putBoolean("isEQEnabled", isChecked)
                // All three static effects must already exist; a null one throws here, after the
                // preference is saved.
                EqualizerView.bassBoost!!.setEnabled(isChecked)
                EqualizerView.virtualizer!!.setEnabled(isChecked)
                EqualizerView.equalizer!!.setEnabled(isChecked)
