package data

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/**
 * The views of the confirm dialog with an image (alert_save_cancel_with_image): first cancels,
 * second confirms, third is the message and fourth the title.
 */
class AlertSaveCancelWithImageBinding(
    val root: CardView,
    val first: View,
    val second: View,
    val third: TextView,
    val fourth: TextView
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AlertSaveCancelWithImageBinding {
            val view = inflater.inflate(R.layout.alert_save_cancel_with_image, null, false) as CardView
            return AlertSaveCancelWithImageBinding(
                view, view.findViewById(R.id.cancel), view.findViewById(R.id.yes),
                view.findViewById(R.id.subtitleText), view.findViewById(R.id.titleText)
            )
        }
    }
}
