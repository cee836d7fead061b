/*
 * Wraps the speed sheet's views. inflate builds the layout, finds each child by id and passes the
 * views to the constructor. getRoot then returns that same card.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.slider.Slider
import video.downloader.fastdownloader.download.R

/** The players' playback speed sheet (dialog_playback_speed): slider, value, reset and the +/- steps. */
class TrendingShortsBinding(
    val cardView: CardView,
    val speedSlider: Slider,
    val speedText: TextView,
    val resetButton: TextView,
    val increaseButton: ImageView,
    val decreaseButton: ImageView
) : ViewBinding {
    override fun getRoot(): View = cardView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrendingShortsBinding {
            // With a null parent and attachToRoot false, the view stays unattached for the caller
            // to place.
            val v = inflater.inflate(R.layout.dialog_playback_speed, null, false)
            // If the layout's top view is not a CardView, this cast throws. A missing id fails the
            // constructor's non-null parameter check, so the error comes at inflate time.
            return TrendingShortsBinding(v as CardView, v.findViewById(R.id.speed_slider), v.findViewById(R.id.speed_value),
                v.findViewById(R.id.speed_reset), v.findViewById(R.id.speed_increase), v.findViewById(R.id.speed_decrease))
        }
    }
}
