package overlays

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * VideoPlayerActivity's gesture overlays: kind 2 is the brightness/volume panel (overlay_dialog),
 * kind 14 the seek-time label (overlay_seek_value). The activity inflates the view and fills the slots.
 */
class DialogAnimationBinding(val kind: Int) {
    var activity: Activity? = null
    var contentView: View? = null
    var brightnessLayout: RelativeLayout? = null
    var volumeLayout: RelativeLayout? = null
    var brightnessBar: ProgressBar? = null
    var volumeBar: ProgressBar? = null
    var brightnessText: TextView? = null
    var valueText: TextView? = null
    var title: String? = null
    private var volumeShown = false

    /** Shows the panel with the volume (true) or the brightness (false) bar. */
    fun show(volume: Boolean) {
        volumeShown = volume
        brightnessLayout?.visibility = if (volume) View.GONE else View.VISIBLE
        volumeLayout?.visibility = if (volume) View.VISIBLE else View.GONE
        contentView?.visibility = View.VISIBLE
    }

    /** true sets the volume bar, false the brightness bar. */
    fun setProgress(value: Int, volume: Boolean) {
        (if (volume) volumeBar else brightnessBar)?.progress = value
    }

    /** The percent label of the bar shown last. */
    fun setPercentText(text: String) {
        (if (volumeShown) valueText else brightnessText)?.text = text
    }
}
