/*
 * Turns slider values and preset chip picks into audio effect changes. With type 0, applyEffect
 * drives bass boost strength; with any other type it picks a reverb preset. Choosing a preset chip
 * loads that equalizer preset and copies its five band levels into the bars, the chart,
 * EqualizerState and settings. The preset position is then saved to prefs.
 */
package equalizer

import android.util.Log
import android.widget.Toast
import app.ui2.ChipGroupHandler
import com.db.chart.view.LineChartView
import com.google.android.material.chip.ChipGroup

class EqualizerListener(
    val equalizerView: EqualizerView,
    val type: Int
) : ValueListener, ChipGroupHandler {
    override fun applyEffect(value: Int) {

        with(equalizerView) {

            when (type) {
                0 -> {
                    // Scales the slider value to a strength; value 10 gives 526.3158, stored as
                    // 526.
                    EqualizerState.baseStrength = (value * 52.63158f).toInt().toShort()
                    try {
                        EqualizerView.bassBoost!!.setStrength(EqualizerState.baseStrength)
                        EqualizerState.settings?.baseStrength = EqualizerState.baseStrength
                        // Saved only when setStrength did not throw, since a failure skips the
                        // rest of the try block.
                        prefs().save(EqualizerState.baseStrength.toInt(), "baseStrength")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    // Integer division maps the slider to a preset index; value 19 gives 6, and
                    // value 3 gives 18/19 = 0.
                    EqualizerState.reverbMode = (value * 6 / 19).toShort()
                    EqualizerState.settings?.reverbMode = EqualizerState.reverbMode
                    try {
                        EqualizerView.presetReverb!!.setPreset(EqualizerState.reverbMode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Saved even if setPreset threw, because this line is outside the try block.
                    prefs().save(EqualizerState.reverbMode.toInt(), "reverbMode")
                    // lastValue is updated only on the reverb path.
                    lastValue = value
                }
            }
        }
    }


    override fun onPresetChipSelected(chipGroup: ChipGroup, id: Int) {
        with(equalizerView) {
            Log.i("Equlaizer", "equalizeSound: chip selection $id")
            //chip 0 is the custom setting, presets start at chip 1
            if (id != 0) {
                try {
                    // Chip ids are shifted by one to get the preset index, so chip 1 loads preset
                    // 0.
                    EqualizerView.equalizer!!.usePreset((id - 1).toShort())
                    //update preset position in state for future use.

                    EqualizerState.presetPosition = id

                    // Index 0 of bandLevelRange is the lowest level; subtracting it gives the
                    // zero-based bar progress.
                    val minEQLevel = EqualizerView.equalizer!!.bandLevelRange[0]

                    // Exactly five bands are read, so bars and chartValues need at least five
                    // entries.
                    for (i in 0 until 5) {
                        bars[i]!!.progress = EqualizerView.equalizer!!.getBandLevel(i.toShort()) - minEQLevel
                        chartValues[i] = (EqualizerView.equalizer!!.getBandLevel(i.toShort()) - minEQLevel).toFloat()
                        //saving the value in state for future use
                        EqualizerState.bandLevels[i] = EqualizerView.equalizer!!.getBandLevel(i.toShort()).toInt()
                        //saving the value in settings
                        EqualizerState.settings!!.bandLevels[i] = EqualizerView.equalizer!!.getBandLevel(i.toShort()).toInt()
                    }
                    chartListener!!.update(chartValues)
                    (binding().chart as LineChartView).c()

                } catch (e: Exception) {
                    // Levels copied before the failure stay in place, so state can be partly
                    // updated.
                    Toast.makeText(context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show()
                }
            }

            //save preset position in persistence storage
            EqualizerState.settings!!
            // Runs for chip 0 and after a caught failure too, so the chosen id is always stored.
            prefs().save(id, "presetPosition")
        }
    }
}
