/*
 * Sends each seek bar move to one band of the shared equalizer, mirrors the applied level into the
 * chart values, EqualizerState and its settings, then redraws the chart; starting a drag switches
 * to custom chip 0 and stores preset position 0.
 */
package equalizer

import android.widget.SeekBar
import com.db.chart.view.LineChartView
import com.google.android.material.chip.ChipGroup

class BandSeekListener(
    val bandNum: Short,
    val normalize: Short,
    val equalizerView: EqualizerView
) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is zero-based, so normalize is added back; with normalize -1500, progress 1500
        // sets level 0.
        EqualizerView.equalizer!!.setBandLevel(bandNum, (progress + normalize).toShort())
        // The chart reads back the level the equalizer applied and subtracts normalize again, so
        // the chart uses the bar's scale.
        equalizerView.chartValues[seekBar.id] =
                (EqualizerView.equalizer!!.getBandLevel(bandNum) - normalize).toFloat()
        // Band arrays are indexed by seekBar.id, so each bar's id must equal its band index.
        EqualizerState.bandLevels[seekBar.id] = progress + normalize
        EqualizerState.settings!!.bandLevels[seekBar.id] = progress + normalize
        equalizerView.chartListener!!.update(equalizerView.chartValues)
        (equalizerView.binding().chart as LineChartView).c()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        //select the custom chip
        (equalizerView.binding().chipGroup as ChipGroup).a(0)
        //reset preset position in state.
        EqualizerState.presetPosition = 0
        //reset preset position in persistence storage
        equalizerView.prefs().save(0, "presetPosition")

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
